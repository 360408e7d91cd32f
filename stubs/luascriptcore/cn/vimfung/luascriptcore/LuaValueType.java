// Stand-in for LuaScriptCore's LuaValueType (the real library is native and served by no registry).
package cn.vimfung.luascriptcore;

public enum LuaValueType {
  Nil(0), Number(1), Boolean(2), String(3), Array(4), Map(5), Ptr(6), Object(7), Integer(8), Data(9),
  Function(10), Tuple(11), Class(12);

  private final int code;

  LuaValueType(int code) {
    this.code = code;
  }

  public int value() {
    return code;
  }
}
