// Stand-in for LuaScriptCore's LuaExceptionHandler: told of each Lua error.
package cn.vimfung.luascriptcore;

public interface LuaExceptionHandler {
  void onException(String message);
}
