// Stand-in for LuaScriptCore's LuaValue (native, served by no registry): one value crossing between
// Java and Lua. Converts as LuaScriptCore does: numbers to Double, tables to HashMap<String, Object>
// (or ArrayList when they are sequences 1..n), strings to String.
package cn.vimfung.luascriptcore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.Varargs;

public class LuaValue {
  private final LuaValueType type;
  private final Object value;

  public LuaValue() {
    this(LuaValueType.Nil, null);
  }

  public LuaValue(int value) {
    this(LuaValueType.Number, (double) value);
  }

  public LuaValue(long value) {
    this(LuaValueType.Number, (double) value);
  }

  public LuaValue(double value) {
    this(LuaValueType.Number, value);
  }

  public LuaValue(boolean value) {
    this(LuaValueType.Boolean, value);
  }

  public LuaValue(String value) {
    this(value == null ? LuaValueType.Nil : LuaValueType.String, value);
  }

  public LuaValue(byte[] value) {
    this(value == null ? LuaValueType.Nil : LuaValueType.Data, value);
  }

  public LuaValue(Map<?, ?> value) {
    this(value == null ? LuaValueType.Nil : LuaValueType.Map, value);
  }

  public LuaValue(List<?> value) {
    this(value == null ? LuaValueType.Nil : LuaValueType.Array, value);
  }

  public LuaValue(LuaTuple value) {
    this(value == null ? LuaValueType.Nil : LuaValueType.Tuple, value);
  }

  private LuaValue(LuaValueType type, Object value) {
    this.type = type;
    this.value = value;
  }

  public LuaValueType valueType() {
    return type;
  }

  public long toInteger() {
    return value instanceof Number ? ((Number) value).longValue() : 0;
  }

  public double toNumber() {
    return value instanceof Number ? ((Number) value).doubleValue() : 0;
  }

  public boolean toBoolean() {
    return value instanceof Boolean ? (Boolean) value : value != null;
  }

  public byte[] toData() {
    return value instanceof byte[] ? (byte[]) value : value instanceof String ? ((String) value).getBytes() : null;
  }

  @SuppressWarnings("rawtypes")
  public HashMap toMap() {
    return value instanceof Map ? new HashMap<>((Map<?, ?>) value) : null;
  }

  @SuppressWarnings("rawtypes")
  public HashMap toHashMap() {
    return toMap();
  }

  @SuppressWarnings("rawtypes")
  public ArrayList toArrayList() {
    return value instanceof List ? new ArrayList<>((List<?>) value) : null;
  }

  public Object toObject() {
    return value;
  }

  @Override
  public String toString() {
    if (value instanceof Double && (Double) value == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    if (value instanceof byte[]) {
      return new String((byte[]) value);
    }
    return String.valueOf(value);
  }

  // ---- conversion to and from luaj ----

  static org.luaj.vm2.LuaValue toLua(Object object) {
    if (object == null) {
      return org.luaj.vm2.LuaValue.NIL;
    } else if (object instanceof LuaValue) {
      return toLua(((LuaValue) object).value);
    } else if (object instanceof org.luaj.vm2.LuaValue) {
      return (org.luaj.vm2.LuaValue) object;
    } else if (object instanceof String) {
      return org.luaj.vm2.LuaValue.valueOf((String) object);
    } else if (object instanceof Integer || object instanceof Long || object instanceof Short) {
      return org.luaj.vm2.LuaValue.valueOf(((Number) object).longValue());
    } else if (object instanceof Number) {
      return org.luaj.vm2.LuaValue.valueOf(((Number) object).doubleValue());
    } else if (object instanceof Boolean) {
      return org.luaj.vm2.LuaValue.valueOf((Boolean) object);
    } else if (object instanceof byte[]) {
      return LuaString.valueOf((byte[]) object);
    } else if (object instanceof Map) {
      LuaTable table = new LuaTable();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
        if (entry.getKey() != null) {
          table.set(toLua(entry.getKey()), toLua(entry.getValue()));
        }
      }
      return table;
    } else if (object instanceof List) {
      LuaTable table = new LuaTable();
      int i = 1;
      for (Object item : (List<?>) object) {
        table.set(i++, toLua(item));
      }
      return table;
    } else if (object instanceof LuaTuple) {
      List<Object> values = ((LuaTuple) object).values;
      return values.isEmpty() ? org.luaj.vm2.LuaValue.NIL : toLua(values.get(0));
    }
    return org.luaj.vm2.LuaValue.valueOf(object.toString());
  }

  static Varargs toLuaVarargs(LuaValue value) {
    if (value == null) {
      return org.luaj.vm2.LuaValue.NONE;
    }
    if (value.value instanceof LuaTuple) {
      List<Object> values = ((LuaTuple) value.value).values;
      org.luaj.vm2.LuaValue[] array = new org.luaj.vm2.LuaValue[values.size()];
      for (int i = 0; i < array.length; i++) {
        array[i] = toLua(values.get(i));
      }
      return org.luaj.vm2.LuaValue.varargsOf(array);
    }
    return toLua(value);
  }

  static LuaValue fromLua(Varargs varargs) {
    if (varargs.narg() <= 1) {
      return fromLua(varargs.arg1());
    }
    LuaTuple tuple = new LuaTuple();
    for (int i = 1; i <= varargs.narg(); i++) {
      tuple.addReturnValue(toJava(varargs.arg(i)));
    }
    return new LuaValue(tuple);
  }

  static LuaValue fromLua(org.luaj.vm2.LuaValue lua) {
    Object object = toJava(lua);
    if (object == null) {
      return new LuaValue();
    } else if (object instanceof Double) {
      return new LuaValue((double) (Double) object);
    } else if (object instanceof Boolean) {
      return new LuaValue((boolean) (Boolean) object);
    } else if (object instanceof String) {
      return new LuaValue((String) object);
    } else if (object instanceof Map) {
      return new LuaValue((Map<?, ?>) object);
    } else if (object instanceof List) {
      return new LuaValue((List<?>) object);
    }
    return new LuaValue(LuaValueType.Function, object);
  }

  static Object toJava(org.luaj.vm2.LuaValue lua) {
    if (lua.isnil()) {
      return null;
    } else if (lua.isboolean()) {
      return lua.toboolean();
    } else if (lua.type() == org.luaj.vm2.LuaValue.TNUMBER) {
      return lua.todouble();
    } else if (lua.isstring()) {
      return lua.tojstring();
    } else if (lua.istable()) {
      LuaTable table = (LuaTable) lua;
      int length = table.length();
      int count = 0;
      for (org.luaj.vm2.LuaValue key = table.next(org.luaj.vm2.LuaValue.NIL).arg1(); !key.isnil();
          key = table.next(key).arg1()) {
        count++;
      }
      if (length > 0 && length == count) {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 1; i <= length; i++) {
          list.add(toJava(table.get(i)));
        }
        return list;
      }
      HashMap<String, Object> map = new HashMap<>();
      for (Varargs entry = table.next(org.luaj.vm2.LuaValue.NIL); !entry.arg1().isnil(); entry = table.next(entry.arg1())) {
        org.luaj.vm2.LuaValue key = entry.arg1();
        map.put(key.type() == org.luaj.vm2.LuaValue.TNUMBER && key.isinttype() ? String.valueOf(key.toint()) : key.tojstring(),
            toJava(entry.arg(2)));
      }
      return map;
    }
    return lua;
  }
}
