// Stand-in for LuaScriptCore's LuaContext (native, served by no registry): one Lua state, here a
// luaj (org.luaj:luaj-jse) Globals. Errors go to the exception handler and give a nil result, as in
// LuaScriptCore; calls are serialised on the context, since a Lua state is not thread safe.
package cn.vimfung.luascriptcore;

import android.content.Context;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaContext {
  private final Globals globals = JsePlatform.standardGlobals();
  private LuaExceptionHandler exceptionHandler;

  private LuaContext() {}

  public static LuaContext create(Context context) {
    return new LuaContext();
  }

  public void onException(LuaExceptionHandler handler) {
    exceptionHandler = handler;
  }

  public synchronized LuaValue evalScript(String script) {
    try {
      return LuaValue.fromLua(globals.load(script, "script").invoke());
    } catch (RuntimeException e) {
      return raise(e);
    }
  }

  public synchronized LuaValue callMethod(String methodName, LuaValue[] arguments) {
    org.luaj.vm2.LuaValue function = globals.get(methodName);
    if (!function.isfunction()) {
      return raise(new LuaError("attempt to call a nil value (global '" + methodName + "')"));
    }
    org.luaj.vm2.LuaValue[] args = new org.luaj.vm2.LuaValue[arguments == null ? 0 : arguments.length];
    for (int i = 0; i < args.length; i++) {
      args[i] = LuaValue.toLua(arguments[i]);
    }
    try {
      return LuaValue.fromLua(function.invoke(args));
    } catch (RuntimeException e) {
      return raise(e);
    }
  }

  public synchronized void registerMethod(String methodName, LuaMethodHandler handler) {
    globals.set(methodName, new VarArgFunction() {
      @Override
      public Varargs invoke(Varargs varargs) {
        LuaValue[] arguments = new LuaValue[varargs.narg()];
        for (int i = 0; i < arguments.length; i++) {
          arguments[i] = LuaValue.fromLua(varargs.arg(i + 1));
        }
        return LuaValue.toLuaVarargs(handler.onExecute(arguments));
      }
    });
  }

  public synchronized void setGlobal(String name, LuaValue value) {
    globals.set(name, LuaValue.toLua(value));
  }

  public synchronized LuaValue getGlobal(String name) {
    return LuaValue.fromLua(globals.get(name));
  }

  private LuaValue raise(RuntimeException e) {
    if (exceptionHandler != null) {
      exceptionHandler.onException(e.getMessage());
    }
    return new LuaValue();
  }
}
