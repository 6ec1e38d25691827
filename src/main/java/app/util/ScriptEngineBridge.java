/*
 * Registers script functions in a two-level table (function name, then a method key) and runs them
 * on ScriptEngine or AlternateScriptEngine instances that all share one CommandRegistry and one
 * callback map. Engines made by createEngine are kept under an integer key for executeFunction and
 * bindCallback. callFunction, the entry point engines call back into, makes a throwaway engine for
 * each call instead. A run always follows the same order: pass the function and its argument list,
 * hand over the callbacks, then run.
 */
package app.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScriptEngineBridge implements ScriptEngine.AppConfigEntry {

    private static String engineName = "ScriptEngine";
    private static String resultKey = "result";

    /**
     * Holds one method's registration: its argument list, plus the optional names that
     * callFunction binds, in order, to the values it receives.
     */
    public class FunctionInfo {
        public List<ScriptArgument> parameters;
        public String[] paramNames;
    }

    private Map<String, Map<String, FunctionInfo>> functionTable = new HashMap();
    private Map<Integer, ScriptEngine> engineById = new HashMap();
    private Map<String, TypedValue2> callbacks = new HashMap();
    private CommandRegistry state = new CommandRegistry();
    private boolean useAlternateEngine;

    public void setUseAlternateEngine(boolean use) {
        this.useAlternateEngine = use;
    }

    /**
     * The key is the engine's hash code, so an engine whose hash equals an existing key replaces
     * the older entry. The alternate-engine flag is read at creation time only.
     */
    public int createEngine() {
        ScriptEngine engine =
                this.useAlternateEngine
                        ? new AlternateScriptEngine(this.state, this)
                        : new ScriptEngine(this.state, this);
        int key = engine.hashCode();
        this.engineById.put(key, engine);
        return key;
    }

    /**
     * Also clears the CommandRegistry, which is the same object passed to every engine this class
     * creates.
     */
    public void reset() {
        this.functionTable.clear();
        this.engineById.clear();
        this.callbacks.clear();
        this.state.clearAll();
    }

    public void registerFunction(
            String function_name,
            String parameters,
            String base64encode,
            List<ScriptArgument> scriptParameterModels) {
        ArgumentValidator.validate(scriptParameterModels);
        // Registering the same function name and method key again replaces the earlier
        // FunctionInfo; other methods under that name are kept. The comma split keeps surrounding
        // spaces, which callFunction trims.
        Map<String, FunctionInfo> map =
                this.functionTable.get(function_name);
        if (map == null) {
            map = new HashMap();
        }
        FunctionInfo funcInfo = new FunctionInfo();
        String[] strArr = !TextUtils.isEmpty(base64encode)
                ? base64encode.split(",") : null;
        funcInfo.parameters = scriptParameterModels;
        funcInfo.paramNames = strArr;
        map.put(parameters, funcInfo);
        this.functionTable.put(function_name, map);
    }

    public void registerCallback(String key, TypedValue2 value) {
        this.callbacks.put(key, value);
    }

    public void bindCallback(int key, String data, TypedValue2 targetValue) {
        ScriptEngine engine = this.engineById.get(key);
        if (engine != null) {
            engine.bindCallback(data, targetValue);
        }
    }

    /**
     * Returns true only when the function is registered with a non-empty argument list and the key
     * names a stored engine; the result of run is dropped.
     */
    public boolean executeFunction(int key, String function_name, String parameters) {
        boolean success = false;
        Map<String, FunctionInfo> map = this.functionTable.get(function_name);
        if (map != null) {
            FunctionInfo func = map.get(parameters);
            if (func != null && func.parameters != null && !func.parameters.isEmpty()) {
                ScriptEngine engine = this.engineById.get(key);
                if (engine != null) {
                    List<ScriptArgument> ps = func.parameters;
                    engine.executeFunction(function_name, parameters, ps);
                    engine.setCallbacks(this.callbacks);
                    engine.run();
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * Runs the first function name whose map holds methodName; when several do, HashMap iteration
     * order decides which. It returns true on a match even if executeFunction then finds nothing
     * to run.
     */
    public boolean executeByMethodName(int key, String methodName) {
        for (String name : this.functionTable.keySet()) {
            Map<String, FunctionInfo> funcs = this.functionTable.get(name);
            if (funcs.containsKey(methodName)) {
                executeFunction(key, name, methodName);
                return true;
            }
        }
        return false;
    }

    private FunctionInfo findFunction(String methodName) {
        for (String name : this.functionTable.keySet()) {
            Map<String, FunctionInfo> funcs = this.functionTable.get(name);
            if (funcs.containsKey(methodName)) {
                return funcs.get(methodName);
            }
        }
        return null;
    }

    public boolean hasParameters(String function_name, String methodName) {
        Map<String, FunctionInfo> map = this.functionTable.get(function_name);
        if (map == null || map.get(methodName) == null) {
            return false;
        }
        List<ScriptArgument> list = map.get(methodName).parameters;
        if (list == null || list.isEmpty()) {
            return false;
        }
        return true;
    }

    public CommandRegistry getState() {
        return this.state;
    }

    /**
     * A null function_name means every registered name is searched for methodName, and the first
     * match wins. Each declared parameter name i is bound to args[i], so args needs at least as
     * many entries as paramNames. Unlike executeFunction, an empty but non-null argument list
     * still runs. Returns null when nothing is found.
     */
    @Override
    public TypedValue2 callFunction(String function_name, String methodName, TypedValue2[] args) {
        ScriptEngine engine =
                useAlternateEngine
                        ? new AlternateScriptEngine(state, this)
                        : new ScriptEngine(state, this);
        TypedValue2 result = null;
        FunctionInfo func;
        if (function_name == null) {
            func = findFunction(methodName);
        } else {
            Map<String, FunctionInfo> funcs = this.functionTable.get(function_name);
            if (funcs == null)
                return result;
            func = funcs.get(methodName);
        }
        if (func != null && func.parameters != null) {
            if (func.paramNames != null) {
                for (int i = 0; i < func.paramNames.length; i++) {
                    engine.bindCallback(func.paramNames[i].trim(), args[i]);
                }
            }
            engine.executeFunction(function_name, methodName, func.parameters);
            engine.setCallbacks(this.callbacks);
            result = engine.run();
        }
        return result;
    }
}
