/*
 * Formats chart values with thousands grouping and a fixed number of decimal places, and ignores
 * the entry and viewport arguments.
 */
package app.util;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class DecimalValueFormatter2 implements ChartValueFormatter
{
    /** decimalformat for formatting */
    protected DecimalFormat decimalFormat;
    
    protected int digits;
    
    public DecimalValueFormatter2(int digits)
    {
        setDigits(digits);
    }
    
    /**
     * digits = 2 builds ".00", giving the pattern "###,###,###,##0.00"; zero or a negative count
     * adds no decimal part. Each call replaces the formatter.
     */
    public void setDigits(int digits)
    {
        
        this.digits = digits;
        
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++)
        {
            if (i == 0)
                b.append(".");
            b.append("0");
        }
        
        String format = "###,###,###,##0" + b.toString();
        decimalFormat = new DecimalFormat(format);
    }
    
    @Override
    public String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
    {
        // DecimalFormat rounds HALF_EVEN and uses default-locale symbols. With 1 digit, 1234.56f
        // becomes "1,234.6" in an English locale.
        return decimalFormat.format(value);
    }
    
}
