package com.mitazo.wristwear.pujiewatchlib.helpers;

import app.scripting.DataItem;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Runs part and element scripts with Rhino. One shared scope holds the standard objects; callers
 * make child scopes from it. Tag values live in the namespace object of their item (see
 * DataItem.getNamespace) under the item's name.
 */
public final class ScriptExecutor {
    public static final ScriptExecutor INSTANCE = new ScriptExecutor();
    public static final ScriptExecutor instance = INSTANCE;

    private ScriptableObject sharedScope;

    public static final class IllegalScriptException extends Exception {
        public IllegalScriptException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class Result {
        public final Object value;

        Result(Object value) {
            this.value = value;
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        // interpreted mode: Android can't load generated classes
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public synchronized void initialize() {
        if (sharedScope == null) {
            Context cx = enter();
            try {
                sharedScope = cx.initStandardObjects();
            } finally {
                Context.exit();
            }
        }
    }

    public ScriptableObject getSharedScope() {
        initialize();
        return sharedScope;
    }

    public ScriptableObject getGlobalScope() {
        return getSharedScope();
    }

    public Function compile(String source, ScriptableObject scope) throws IllegalScriptException {
        Context cx = enter();
        try {
            return cx.compileFunction(scope, source, "script", 1, null);
        } catch (RhinoException e) {
            throw new IllegalScriptException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    public Result run(Function function, ScriptableObject scope) throws IllegalScriptException {
        Context cx = enter();
        try {
            Object value = function.call(cx, scope, scope, new Object[0]);
            return new Result(value instanceof Undefined ? null : value);
        } catch (RhinoException e) {
            throw new IllegalScriptException(e.getMessage(), e);
        } finally {
            Context.exit();
        }
    }

    /** Calls a compiled script with the item's current value as `this`; returns its result. */
    public static Object execute(Scriptable script, DataItem item, Object argument) {
        Scriptable scope = script.getParentScope() != null ? script.getParentScope() : INSTANCE.getSharedScope();
        Object current = item != null ? getValue(scope, item, null) : null;
        Scriptable thisObj = current instanceof Scriptable ? (Scriptable) current : scope;
        Context cx = enter();
        try {
            Object value = ((Function) script).call(cx, scope, thisObj,
                    argument == null ? new Object[0] : new Object[]{Context.javaToJS(argument, scope)});
            return value instanceof Undefined ? null : value;
        } finally {
            Context.exit();
        }
    }

    private static Scriptable namespace(Scriptable scope, DataItem item) {
        Object ns = ScriptableObject.getProperty(scope, item.getNamespace());
        return ns instanceof Scriptable ? (Scriptable) ns : null;
    }

    public static Object getValue(Scriptable scope, DataItem item, Object fallback) {
        Scriptable ns = namespace(scope, item);
        if (ns == null)
            return fallback;
        Object value = ScriptableObject.getProperty(ns, item.name);
        if (value == Scriptable.NOT_FOUND || value instanceof Undefined)
            return fallback;
        return value;
    }

    public static void setValue(Scriptable scope, DataItem item, Object value) {
        Scriptable ns = namespace(scope, item);
        if (ns == null)
            return;
        Context.enter();
        try {
            ScriptableObject.putProperty(ns, item.name, Context.javaToJS(value, scope));
        } finally {
            Context.exit();
        }
    }

    public static NativeArray newArray(Scriptable scope) {
        Context cx = enter();
        try {
            return (NativeArray) cx.newArray(scope, 0);
        } finally {
            Context.exit();
        }
    }
}
