/*
 * Singleton that gathers formatted error strings, a stack of scope line numbers and a collecting
 * flag with its starting line, then turns what it gathered into one ErrorReport. Callers push and
 * pop scopes around code regions and call addError as problems occur. buildReport joins errors,
 * then messages, into a single text, logs it, wraps it in a MultiLineTextNode kept as lastError,
 * and sets errorFound so that no second report is built.
 */
package app.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps track of the program flow in the code for debuging purpose
 *
 */
public class DebugTrace
{
	private static DebugTrace instance;
	private boolean stopped = false;
	private boolean enabled = true;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static DebugTrace getInstance() {
		if (instance == null)
			instance = new DebugTrace();
		return instance;
	}

	private boolean errorFound = false;
	private boolean collecting = false;
	private int lineNumber = 0;

	private MultiLineTextNode lastError = null;

	public MultiLineTextNode getLastError()
	{
		return lastError;
	}

	/**
	 * Records the line where collecting began; getLineNumber returns it until the next call.
	 */
	public void startCollecting(int i)
	{
		lineNumber = i;
		collecting = true;
	}

	public void stopCollecting()
	{
		collecting = false;
	}

	public boolean isCollecting()
	{
		return collecting;
	}

	public DebugTrace()
	{
		messages = new ArrayList<String>();
		errors = new ArrayList<String>();
		scopeStack = new Stack();
	}

	public void pushScope(int lineNumber)
	{
		scopeStack.push(lineNumber);
	}

	public void popScope()
	{
		scopeStack.pop();
	}

	/**
	 * Stack.peek throws EmptyStackException when nothing was pushed, so callers should check
	 * hasScope first; an entry that is not an Integer gives -1.
	 */
	public int peekScopeLine()
	{
		Object scope = scopeStack.peek();
		if (scope instanceof Integer)
		{
			return (int) scope;
		}
		else
		{
			return -1;
		}
	}

	public boolean hasError()
	{
		return errorFound;
	}

	ArrayList<String> messages;
	ArrayList<String> errors;
	Stack scopeStack;

	/**
	 * The entry joins the file and method names directly, then " at line", the line, the quoted
	 * trace, a newline and the message; for example ("A.java", "run", 7, "t", "x") gives A.javarun
	 * at line7: "t" with x on the next line.
	 */
	public void addError(String fileName, String methodName, int line, String stackTrace, String s)
	{
		String e = fileName + methodName + " at line" + line + ": \"" + stackTrace + "\"";
		e += "\n";
		e += s;

		errors.add(e);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean hasScope()
	{
		return !scopeStack.empty();
	}

	public ErrorReport buildReport(ThemeNode node, ThemeEngine host)
	{
		// Only the first report is built; once errorFound is set, every later call returns null.
		if (errorFound)
			return null;
		if (host == null || host == null)
			return null;

		String stack = "";
		for (String s : errors)
			stack += s + "\n";

		for (String m : messages)
			stack += m + "\n";

		// The joined text is written to the debug log under the tag "test:" before it is wrapped
		// in a node.
		Log.d("test:", stack);

		ErrorReport r = new ErrorReport(host);
		r.setNode(node);

		lastError = new MultiLineTextNode(host, stack);
		r.setLastError(lastError);

		errorFound = true;
		return r;
	}
	public boolean isStopped() {
		return stopped;
	}
	public void stop() {
		this.stopped = true;
	}
    public int getLineNumber() {
		return lineNumber;
	}
}
