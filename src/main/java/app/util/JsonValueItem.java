/*
 * Holds one string value read from a JSON object under a fixed key, then lets the parent class
 * parse the rest of the same object.
 */
package app.util;

import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonValueItem extends AppConfig5 {
	private static final String VALUE_KEY = StringDecoder.decode("");
	
	private String value;
	
	@Override
	public void parse(JSONObject jsonItem) throws JSONException, NumberFormatException, InvalidParameterException {
		if(jsonItem != null) {
			// getString throws JSONException when the key is missing, so the parent parse is then
			// skipped.
			value = jsonItem.getString(VALUE_KEY);
			
			super.parse(jsonItem);
		}
	}
	
	public String getValue(){
		return value;
	}
	
	public void setValue(String value){
		this.value = value;
	}
}
