// Stand-in for LuaScriptCore's LuaTuple: several return values of one call.
package cn.vimfung.luascriptcore;

import java.util.ArrayList;
import java.util.List;

public class LuaTuple {
  final List<Object> values = new ArrayList<>();

  public void addReturnValue(Object value) {
    values.add(value);
  }

  public Object getReturnValue(int index) {
    return values.get(index);
  }

  public int count() {
    return values.size();
  }
}
