/*
 * Holds one tagged value in public fields, with an integer type code telling which field is
 * meaningful. The two-string constructor parses a type name and text; the others take typed values
 * directly. Most constructors also store the starting value in the matching Copy field.
 */
package app.util;

import android.graphics.Color;
import android.text.TextUtils;

public class TypedValue2 implements Cloneable {

	/**
	 * Codes set by the constructors: 0 float, 1 boolean, 2 int, 4 string, 5 float array, 6 int
	 * array, 7 ref, 8 long; the (int, Object) constructor keeps whatever code it is given.
	 */
	public int type;
	public float floatValue;
	public boolean booleanValue;
	public String stringValue;
	public float floatCopy;
	public boolean booleanCopy;
	public String stringCopy;
	public float[] floatArray;
	public float[] floatArrayCopy;
	public int[] intArray;
	public int[] intArrayCopy;
	public long longValue;
	public Object objectValue;
	public long longCopy;
	public Object objectCopy;

	/**
	 * Object.clone copies shallowly, so the clone shares arrays and objects with the original;
	 * null comes back if cloning throws.
	 */
	public Object clone() {
			TypedValue2 o = null;
			try {
				o = (TypedValue2) super.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return o;
		}
	/**
	 * An unknown type name leaves type at 0 with no value set, and malformed numbers throw
	 * NumberFormatException.
	 */
	public TypedValue2(String valueType, String value){
		super();
		if(valueType.equals("float")){
			type = 0;
			floatValue = Float.parseFloat(value);
			floatCopy = floatValue;
		}else if(valueType.equals("boolean")){
			type = 1;
			booleanValue = Boolean.parseBoolean(value);
			booleanCopy = booleanValue;
		}else if(valueType.equals("int")){
			type = 2;
			// Ints are kept in floatValue, so "7" becomes 7.0f under type 2.
			floatValue = Float.parseFloat(value);
			floatCopy = floatValue;
		}else if(valueType.equals("string")){
			type = 4;
			stringValue = value;
			stringCopy = stringValue;
		}else if(valueType.equals("ref")){
			type = 7;
			stringValue = value;
			stringCopy = stringValue;
		}else if(valueType.equals("long")){
			type = 8;
			longValue = Long.parseLong(value);
			longCopy = longValue;
		}else if(valueType.contains("[")){
			int lIndex = valueType.indexOf("[");
			int rIndex = valueType.indexOf("]");
			// "float[4]" gives sCount "4", sVTpe "float[]" and count 4; "float[]" gives an empty
			// sCount and count 0.
			String sCount = lIndex +1!= rIndex ? valueType.substring(lIndex +1, rIndex) : "";
			String sVTpe = valueType.replace(sCount, "");
			int count = (sCount != null && !sCount.equals("")) ? Integer.parseInt(sCount) : 0 ;
			if(sVTpe.equals("float[]")){
				type = 5;
				// Values are parsed only when the text has a comma; a lone value yields a
				// zero-filled array of the declared length.
				if(!TextUtils.isEmpty(value) && value.indexOf(",")!=-1){
					String[] sValues = value.split(",");
					// A declared count wins, so "float[4]" with "1,2" gives {1,2,0,0}; a count
					// below the number of values throws ArrayIndexOutOfBoundsException.
					floatArray = new float[count>0? count : sValues.length];
					floatArrayCopy = new float[count>0? count : sValues.length];
					for (int i = 0; i < sValues.length; i++) {
						floatArray[i] = Float.parseFloat(sValues[i]);
						floatArrayCopy[i] = floatArray[i];
					}
				}else{
					floatArray = new float[count];
					floatArrayCopy = new float[count];
				}
			}else if(sVTpe.equals("int[]")){
				type = 6;
				if(!TextUtils.isEmpty(value) && value.indexOf(",")!=-1){
					String[] sValues = value.split(",");
					intArray = new int[sValues.length];
					intArrayCopy = new int[sValues.length];
					count = sValues.length>0? sValues.length : count ;
					for (int i = 0; i < sValues.length; i++) {
						if(sValues[i].startsWith("0x")){
							// Entries starting "0x" become "#" and go through Color.parseColor, so
							// "0xFF0000" is parsed as "#FF0000".
							String ss = sValues[i].replace("0x", "#");
							intArray[i] = Color.parseColor(ss);
							intArrayCopy[i] = intArray[i];
							
						}else{
							intArray[i] = Integer.parseInt(sValues[i]);
							intArrayCopy[i] = intArray[i];
						}
					}
				}else{
					intArray = new int[count];
					intArrayCopy = new int[count];
				}
			}
		}
	}
	public TypedValue2(float value){
		super();
		type = 0;
		floatValue = value;
		floatCopy = floatValue;
	}
	public TypedValue2(boolean value){
		super();
		type = 1;
		booleanValue = value;
		booleanCopy = booleanValue;
	}
	public TypedValue2(int value){
		super();
		type = 2;
		floatValue = value;
		floatCopy = floatValue;
	}
	public TypedValue2(String value){
		super();
		type = 4;
		stringValue = value;
		stringCopy = stringValue;
	}
	
	public TypedValue2(float[] valueArray){
		super();
		type = 5;
		floatArray = valueArray;
		floatArrayCopy = valueArray;
	}
	
	public TypedValue2(int[] valueArray){
		super();
		type = 6;
		intArray = valueArray;
	}
	public TypedValue2(int type, Object value){
		super();
		this.type = type;
		objectValue = value;
		objectCopy = objectValue;
	}
}
