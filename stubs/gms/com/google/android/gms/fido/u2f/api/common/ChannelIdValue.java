package com.google.android.gms.fido.u2f.api.common;

/**
 * Stand-in for Play services fido's ChannelIdValue: only its nested exception, which the parcel creators
 * name, thrown for a value it does not know.
 */
public final class ChannelIdValue {
    private ChannelIdValue() {
    }

    public static class UnsupportedChannelIdValueTypeException extends Exception {
        public UnsupportedChannelIdValueTypeException(int value) {
            super("Channel id value type " + value + " not supported");
        }
    }
}
