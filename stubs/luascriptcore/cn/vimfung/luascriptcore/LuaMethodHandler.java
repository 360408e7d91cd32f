// Stand-in for LuaScriptCore's LuaMethodHandler: a Java function that Lua scripts call.
package cn.vimfung.luascriptcore;

public interface LuaMethodHandler {
  LuaValue onExecute(LuaValue[] arguments);
}
