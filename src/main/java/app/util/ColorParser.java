package app.util;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueReader2 {
	
	public static final ColorParser INSTANCE = new ColorParser();
	
	private ColorParser() {
		
	}
	
	@Override
	public Object read(JsonReader jsonGlossary, float percentage) throws IOException {
		return parseColor(jsonGlossary, percentage);
	}

	/**
	 * Reads three or four numbers (red, green, blue and an optional alpha),
	 * optionally wrapped in an array, and returns them as an ARGB color.
	 * Components that are all at most 1 are scaled up to the 0-255 range.
	 */
	public Integer parseColor(JsonReader jsonGlossary, float percentage) throws IOException {
		boolean bracketNeeded = false;
		if(jsonGlossary.peek() == JsonReader.Token.BEGIN_ARRAY) {
		  bracketNeeded = true;
		}
		if (bracketNeeded) {
		  jsonGlossary.beginArray();
		}

		double red = jsonGlossary.nextDouble();
		double green = jsonGlossary.nextDouble();
		double blue = jsonGlossary.nextDouble();
		double alpha = 1.0;
		if (jsonGlossary.peek() == JsonReader.Token.NUMBER) {
		  alpha = jsonGlossary.nextDouble();
		}

		if (bracketNeeded) {
		  jsonGlossary.endArray();
		}

		// Values are likely given in the 0.0 to 1.0 range
		if (red <= 1 && green <= 1 && blue <= 1) {
		  red *= 255;
		  green *= 255;
		  blue *= 255;
		  if(alpha <= 1) {
		    alpha *= 255;
		  }
		}

		return Color.argb((int)alpha, (int)red, (int)green, (int)blue);
	}
}
