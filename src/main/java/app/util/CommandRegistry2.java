/*
 * Holds two static lookup tables that are filled once, when the class loads: a set of keyword
 * strings and a map from each keyword to a command class name. Both tables list the same twelve
 * keywords, so any keyword found in the set also has a map entry. Subclasses read them through the
 * protected fields. Lookups are case-sensitive, so "IF" matches but "If" does not.
 */
package app.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class CommandRegistry2 {
    protected static final Set keywords = new HashSet();
    /**
     * Raw map whose String values are bare class names without a package, e.g. "IF" gives
     * "IFCommand".
     */
    protected static final HashMap commandClassNames;

    static {
        keywords.add("Var");
        keywords.add("ExperimentVar");
        keywords.add("Command");
        keywords.add("CallMethod");
        keywords.add("ExperimentCallMethod");
        keywords.add("CallFunc");
        keywords.add("Method");
        keywords.add("Return");
        keywords.add("IF");
        keywords.add("ELSE");
        keywords.add("ELSEIF");
        keywords.add("ENDIF");
        commandClassNames = new HashMap();
        commandClassNames.put("Var", "VarCommand");
        commandClassNames.put("ExperimentVar", "ExperimentVarCommand");
        // The keyword "Command" maps to "ExpCommand", so a class name cannot always be built by
        // adding "Command" to the keyword.
        commandClassNames.put("Command", "ExpCommand");
        commandClassNames.put("CallMethod", "CallMethodCommand");
        commandClassNames.put("CallFunc", "CallFunCommand");
        commandClassNames.put("ExperimentCallMethod", "ExperimentCallMethodCommnad");
        commandClassNames.put("Method", "MethodCommand");
        commandClassNames.put("Return", "ReturnCommand");
        commandClassNames.put("IF", "IFCommand");
        commandClassNames.put("ELSE", "ElseCommand");
        commandClassNames.put("ELSEIF", "ElseIfCommand");
        commandClassNames.put("ENDIF", "EndIfCommand");
    }
}
