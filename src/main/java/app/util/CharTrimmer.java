/*
 * Supplies '\n' and '\r' from onStart() and a space plus char 65279 from getToChars() to its
 * CharReplacingFilter base. It shares one instance, created on the first getInstance() call.
 */
package app.util;

public class CharTrimmer extends CharReplacingFilter
{
	private static char[] lineBreaks = new char[]{ '\n', '\r' };
	private static char[] whitespace = new char[]{ ' ' , (char)65279 };
	private static CharTrimmer instance;
	
	public CharTrimmer()
	{
		super();
	}
	
	@Override
	protected char[] onStart()
	{
		return lineBreaks;
	}
	
	@Override
	protected char[] getToChars()
	{
		return whitespace;
	}
	
	public static CharTrimmer getInstance()
	{
		if( instance != null )
			return instance;
		
		return instance = new CharTrimmer();
	}
}
