/*
 * A file filter created for a ThemeManager that accepts a file when its absolute path contains a
 * decoded marker string.
 */
package app.util;

import java.io.File;
import java.io.FileFilter;

class ThemeManager$1  implements FileFilter 
{

	@Override
	public boolean accept(File paramFile)
	{
		String str = paramFile.getAbsolutePath();
		if (str.contains(StringLookup.decode("")))
			return true;
		return false;
	}

	ThemeManager$1(ThemeManager paramThemeManager) {
		themeManager = paramThemeManager;
	}

	final ThemeManager themeManager;
}
