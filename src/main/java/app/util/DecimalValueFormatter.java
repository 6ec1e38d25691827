/*
 * Formats floats with thousands grouping and a fixed number of decimal places chosen once in the
 * constructor; the FormatSpec passed to format is not consulted.
 */
package app.util;

import java.text.DecimalFormat;

public class DecimalValueFormatter implements ValueFormatter
{
	protected DecimalFormat formatter;
	protected int decimalPlaces = 0;

	public DecimalValueFormatter(int decimalPlaces)
	{
		this.decimalPlaces = decimalPlaces;

		// For 2 places the suffix is ".00", giving the pattern ###,###,###,##0.00; for 0 places no
		// point is added and values print as whole numbers.
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < decimalPlaces; i++)
		{
			if (i == 0)
				b.append(".");
			b.append("0");
		}

		formatter = new DecimalFormat("###,###,###,##0" + b.toString());
	}

	@Override
	public String format(float value, FormatSpec spec)
	{
		return formatter.format((double) value);
	}

	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}
}
