package com.draretra.lib.lua;

/**
 * 资源 ID
 */
public final class R {
    /**
     * 私有构造函数，防止外部实例化
     */
    private R() {
    }

    /**
     * 布局资源 ID
     */
    public static final class layout {
        /**
         * 私有构造函数，防止外部实例化
         */
        private layout() {
        }

        public static int activity_main = 2131492896;
    }
}
