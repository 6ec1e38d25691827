/*
 * Replaces an input string that starts with PREFIX by a string resource from another package,
 * looked up by name. Any other input is returned unchanged.
 */
package app.util;

import android.content.Context;

class ResourceStringResolver implements ItemProcessor {

	private final static String PREFIX = StringLookup.decode("");

	@Override
	public String process(String input) {

		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

		Context ctx = LauncherCore.getInstance().getContext();

		try {
			if (input.startsWith(PREFIX)) {
				// The text after the prefix is used as the resource name.
				String resId = input.substring(PREFIX.length());
				ctx = ctx.createPackageContext(StringLookup.decode(""),
						Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				// getIdentifier returns 0 for an unknown name and getString then throws, so the
				// catch returns input unchanged. A null input is caught the same way and returned
				// as null.
				input = ctx.getString(resolveResourceId(ctx, resId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String orig = StringLookup.decode("");
		int sLen = orig.length();
		StringBuilder sb = new StringBuilder(orig + StringLookup.decode(""));
		for(int i = sLen - 1; i>= 0; i--) {
			sb.append(orig.charAt(i));
		}

		return input;
	}

	private static int resolveResourceId(Context pkgContext, String name) {
		return pkgContext.getResources().getIdentifier(name, StringLookup.decode(""), pkgContext.getPackageName());	}
}
