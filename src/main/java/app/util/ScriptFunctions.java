/*
 * Provides functions that scripts call by name through invoke: an array lookup that defaults to
 * zero, a coordinate conversion through BitmapUtils, and the current time as text or as an array
 * of digits.
 */
package app.util;

import java.util.Calendar;

public class ScriptFunctions implements AnimationCommand {
    public ScriptFunctions() {
    }

    /**
     * Any index outside the array, including a negative one, yields 0 instead of throwing.
     */
    public static float getFloatOrZero(float[] array, int i) {
        float f = 0;
        if (i >= 0 && i < array.length) {
            f = array[i];
        }
        return f;
    }

    public static String getTimeString() {
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded, so 9:05:07 becomes "9:5 7".
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE)+" "+c.get(Calendar.SECOND);
    }

    /**
     * Splits the time into decimal digits, including the hour tens digit only when the hour is 10
     * or more: 14:07:32 gives [1,4,0,7,3,2] (length 6), and 9:07:32 gives [9,0,7,3,2] (length 5).
     */
    public static int[] getTimeArray() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int sh = hour/10;
        int qh = hour-sh*10;
        int[] rv;
        int count = 0;
        if (sh>0){
            rv = new int[6];
            rv[count] =sh;
            count++;
        } else {
            rv = new int[5];
        }
        rv[count] = qh;
        // The pre-increments place each later digit right after the hour digits, whichever array
        // length was chosen.
        rv[++count] = c.get(Calendar.MINUTE)/10;
        rv[++count] = c.get(Calendar.MINUTE)-(c.get(Calendar.MINUTE)/10)*10;
        rv[++count] = c.get(Calendar.SECOND)/10;
        rv[++count] = c.get(Calendar.SECOND)-(c.get(Calendar.SECOND)/10)*10;
        return rv;
    }

    @Override
    public TypedValue2 invoke(String name, TypedValue2... params) {
        // The index arrives as a float and is truncated by the cast, so 2.9 reads element 2; this
        // branch and the next expect at least two params.
        if ("getFloatFromArray".equals(name)) {
            return new TypedValue2(getFloatOrZero(params[0].floatArray, (int) params[1].floatValue));
        }
        if ("conversionCoordinatesSG".equals(name)) {
            return new TypedValue2(BitmapUtils.toGlCoords(params[0].floatValue, params[1].floatValue));
        }
        if ("getTimeString".equals(name)) {
            return new TypedValue2(getTimeString());
        }
        if ("getTimeArray".equals(name)) {
            return new TypedValue2(getTimeArray());
        }
        // Unknown names return null rather than throwing.
        return null;
    }

}
