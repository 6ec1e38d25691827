/*
 * Turns byte counts into display values with units, in several styles. One gives a rounded number
 * paired with a unit label, and another gives a compact string built from decimal patterns. The
 * rest give a kilobyte figure, or a one-decimal string in binary steps up to GB. The methods do
 * not depend on each other; the format and unitChange overloads only forward to them.
 */
package app.util;

import android.util.Pair;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeFormatter {
	public static Pair<Float, String> formatSizeParts(long size, int scale, boolean useFriendlyUnit)
	{
		Pair<Float, String> ret;
		String units;
		BigDecimal asdf;
		Float temp;
		long size1;
		long size2;
		long size3;
		
		// Negative and zero sizes both give 0 with an empty unit, while sizes of 1 to 1023 bytes
		// are shown as 1.
		if(size < 0)
		{
			ret = new Pair<Float, String>(0f, "");
		}
		else if(size >= 1024*1024*1024)
		{
			// This uses the same three-digit long division as the KB branch, with a unit of
			// 1024^3. Digits past the third are dropped before rounding.
			size1 = (size % (1024l*1024*1024))*10;
			size2 = (size1 % (1024l*1024*1024))*10;
			size3 = (size2 % (1024l*1024*1024));
			asdf = new BigDecimal(String.valueOf(size/(1024l*1024*1024))+StringDecoder.decode("")+String.valueOf(size1/(1024l*1024*1024)) + String.valueOf(size2/(1024l*1024*1024)) + String.valueOf((size3*10)/(1024l*1024*1024)));
			temp = asdf.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
			units = StringDecoder.decode(useFriendlyUnit ? "" : "");
			ret = new Pair<Float, String>(temp, units);
		}
		else if(size >= 1024*1024)
		{
			size1 = (size % (1024l*1024))*10;
			size2 = (size1 % (1024l*1024))*10;
			size3 = (size2 % (1024l*1024));
			asdf = new BigDecimal(String.valueOf(size/(1024l*1024))+StringDecoder.decode("")+String.valueOf(size1/(1024l*1024))+String.valueOf(size2/(1024l*1024))+String.valueOf((size3*10)/(1024l*1024)));
			temp = asdf.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
			units = StringDecoder.decode(useFriendlyUnit ? "" : "");
			ret = new Pair<Float, String>(temp, units);
		}
		else if(size >= 1024)
		{
			// Builds three fractional digits by long division: each remainder is multiplied by 10
			// and divided by the unit, then the result is rounded half up to scale. For example,
			// 1536 gives 1536/1024 = 1, then 512*10 = 5120 gives the digit 5, and the remainder 0
			// gives the digits 0 and 0, so 1.500.
			size1 = (size % 1024l)*10;
			size2 = (size1 % 1024l)*10;
			size3 = (size2 % 1024l);
			asdf = new BigDecimal(String.valueOf(size/1024l)+StringDecoder.decode("")+String.valueOf(size1/1024l)+String.valueOf(size2/1024l)+String.valueOf((size3*10)/1024l));
			temp = asdf.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
			units = useFriendlyUnit ? StringDecoder.decode("") : StringDecoder.decode("");
			ret = new Pair<Float, String>(temp, units);
		}
		else if(size != 0)
		{
			temp = 1f;
			units = useFriendlyUnit ? StringDecoder.decode("") : StringDecoder.decode("");
			ret = new Pair<Float, String>(temp, units);
		}
		else
		{
			ret = new Pair<Float, String>(0f, "");
		}
		
		return ret;
	}
	
	public static String formatSize(long sizeB) {
        float fileSize = 0;
        String unitsSize ="" ;
        // The unit steps up at 1000 but the value is divided by 1024, at most three times: 1500000
        // gives 1464.8, then 1.43 in the next unit.
        if (sizeB >= 1000) {
            unitsSize = StringDecoder.decode("");
            
            fileSize = (float) (sizeB / 1024.0);
            if (fileSize >= 1000) {
                unitsSize = StringDecoder.decode("");
                fileSize = (float) (fileSize / 1024.0);
            }
            if (fileSize >= 1000) {
                unitsSize = StringDecoder.decode("");
                fileSize = (float) (fileSize / 1024.0);
            }
        } else {
            // Sizes under 1000 bytes are still divided by 1024, so 512 becomes 0.5.
            fileSize = (float) (sizeB / 1024.0);
            unitsSize = StringDecoder.decode("");
        }
        
        String pattern;
        
        // The pattern is chosen by magnitude: above 100, above 10, or 10 and below.
        if (fileSize > 100) {
        	pattern = StringDecoder.decode("");
        }
        else if (fileSize > 10) {
        	pattern = StringDecoder.decode("");
        }
        else {
        	pattern = StringDecoder.decode("");
        }
        
        DecimalFormat formatter = new DecimalFormat(pattern);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        // Forces '.' as the decimal separator whatever the default locale is.
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        
        return new StringBuilder(formatter.format(fileSize))
            .append(unitsSize).toString()
            .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	public static String formatKilobytes(long num)
	{
		DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(""));
	    // Float division by 1024 turns bytes into kilobytes before formatting.
	    return formatter.format(num / 1024.0f);
	}

	public static Pair<Float, String> format(long size, int scale, boolean useFriendlyUnit) {
		return formatSizeParts(size, scale, useFriendlyUnit);
	}

	public static String format(long size) {
		// Defaults to a space between the number and the unit.
		return format(size, true);
	}

	/**
	 * The size in the largest unit (B, KB, MB, GB) that keeps it under 1024, with one decimal in the
	 * default locale; withSpace puts a space between number and unit ("12.5 MB").
	 */
	public static String format(long size, boolean withSpace) {
		String[] units = {"B", "KB", "MB", "GB"};
		double value = size;
		int unit = 0;
		// Division stops at GB, so larger sizes stay in GB. For example, 12800000 / 1024 / 1024
		// gives 12.2 MB.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.getDefault(), "%.1f", value) + (withSpace ? " " : "") + units[unit];
	}

	public static String unitChange(long size, boolean withSpace) {
		return format(size, withSpace);
	}
}
