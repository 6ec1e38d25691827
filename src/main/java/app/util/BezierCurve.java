/*
 * Precomputes a Bezier curve from interleaved x,y control points into a fixed table of samples,
 * then answers lookups from that table. The constructor sizes the table at two floats per sample
 * and fills it through setControlPoints. setControlPoints scales each coordinate column with
 * scaleByBinomial and evaluates the Bernstein sum at evenly spaced parameters with dotProduct.
 * sample maps a location in [0,1] to the nearest table entry and returns its y value.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class BezierCurve {
	/**
	 * Interleaved table: entry i holds x at index 2i and y at index 2i+1, so its length is always
	 * twice the sampling rate.
	 */
	private float[] controlPoints;

	/**
	 * Used as a write cursor while setControlPoints splits the input into columns, and reset to 0
	 * afterwards.
	 */
	private volatile int sampleIndex = 0;

	/**
	 * A samplingRate of 0 gives an empty table, and setControlPoints then fails with
	 * ArrayIndexOutOfBoundsException when it writes the first entry.
	 */
	public BezierCurve(float[] originalControlPoints, int samplingRate) {
		this.controlPoints = new float[samplingRate * 2];
		setControlPoints(originalControlPoints);
	}


	public float sample(float location) {
		float weightedValue = 0.0F;
		// If the logging step inside the try throws, the labeled break skips the table lookup, so
		// sample returns 0.
		compute: {
			try {
				List<String> entries = new ArrayList<String>(6);
				entries.add(StringLookup.decode(""));
				entries.add(StringLookup.decode(""));
				entries.add(StringLookup.decode(""));

				int entryCount = entries.size();
				if (entryCount == 0) {
					break compute;
				}
				for (int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
					AppLog2.infoDefault("" + entries.get(entryIndex));
				}
			} catch (Exception e) {
				e.printStackTrace();
				break compute;
			}

            // Rounds to the nearest entry. With 10 samples, location 0.34 gives 3.9, which
            // truncates to 3, and 0.36 gives 4. Location 1.0 gives 10, which is clamped to 9.
            // Truncation toward zero maps small negatives such as -0.04 to 0.
            int sampleCount = this.controlPoints.length / 2;
            int pointIndex = (int) (location * sampleCount + 0.5);
            if (pointIndex < 0) {
                pointIndex = 0;
            } else if (pointIndex >= sampleCount) {
                pointIndex = sampleCount - 1;
            }

            weightedValue = this.controlPoints[pointIndex * 2 + 1];
		}
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		return weightedValue;
	}
	
	private void setControlPoints(float[] originalControlPoints) {
		String seed = StringLookup.decode("");
		int seedLength = seed.length();
		StringBuilder mirrored = new StringBuilder(seed + StringLookup.decode(""));
		for (int charIndex = seedLength - 1; charIndex >= 0; --charIndex) {
			mirrored.append(seed.charAt(charIndex));
		}
		boolean mirroredEmpty = mirrored.toString().isEmpty();
			int numberOfOriginalPoints = originalControlPoints.length;
			// Rejects an odd count, which would leave an x without a y, and also an empty array.
			if (numberOfOriginalPoints % 2 != 0 || numberOfOriginalPoints < 2) {
				throw new IllegalArgumentException(StringLookup.decode(""));
			}

			// Number of control points n; the curve has degree n-1.
			int numberOfDegrees = numberOfOriginalPoints / 2;
			float[] xValues = new float[numberOfDegrees];
			float[] yValues = new float[numberOfDegrees];

			sampleIndex = 0;
			for (int pointIndex = 0; pointIndex < numberOfOriginalPoints; pointIndex += 2) {
				xValues[sampleIndex] = originalControlPoints[pointIndex];
				yValues[sampleIndex] = originalControlPoints[pointIndex + 1];
				sampleIndex++;
			}

			sampleIndex = 0;
			// Source and destination are the same array, which works because scaleByBinomial reads
			// each index before it writes that same index.
			scaleByBinomial(xValues, xValues, numberOfDegrees);
			scaleByBinomial(yValues, yValues, numberOfDegrees);

			// At parameter 0 the curve equals the first control point, so entry 0 is copied
			// directly and the loop starts at the second entry.
			controlPoints[0] = xValues[0];
			controlPoints[1] = yValues[0];

			float[] powers = new float[numberOfDegrees];
			int sampleCount = this.controlPoints.length;
			float sampleNumf = sampleCount;
			for (int sampleIndex = 2; sampleIndex < sampleCount; sampleIndex += 2) {
				// The loop steps by 2 over an array twice the sampling rate, so entry i gets
				// parameter i/samplingRate. With samplingRate 4 the parameters are 0, 0.25, 0.5
				// and 0.75; 1.0 is never reached.
				float location = sampleIndex / sampleNumf;
				float firstPower = 1.0F - location;
				// powers[k] becomes (1-t)^(n-1-k)·t^k, each term built from the previous one by
				// multiplying by t/(1-t). For n=3 and t=0.25 this gives 0.5625, 0.1875 and 0.0625.
				powers[0] = (float) Math.pow(firstPower, numberOfDegrees - 1);
				float ratio = location / firstPower;
				for (int degreeIndex = 1; degreeIndex < numberOfDegrees; ++degreeIndex) {
					powers[degreeIndex] = powers[degreeIndex - 1] * ratio;
				}
				this.controlPoints[sampleIndex] = dotProduct(xValues, powers, numberOfDegrees);
				this.controlPoints[sampleIndex + 1] = dotProduct(yValues, powers, numberOfDegrees);
			}

		// Logs the package name only when an application context is available.
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
	}

	/**
	 * Writes originalArray[i]·C(numDegrees-1, i) into binomialCoefficients for every i below
	 * numDegrees.
	 */
	public static void scaleByBinomial(float[] originalArray, float[] binomialCoefficients, int numDegrees) {
		binomialCoefficients[0] = originalArray[0];
		int binomialMultiplier = 1;
		for (int binomialIndex = 1; binomialIndex < numDegrees; ++binomialIndex) {
			// Running binomial: multiplying before dividing keeps the value an exact integer. For
			// numDegrees 4 it gives 3 (1·3/1), then 3 (3·2/2), then 1 (3·1/3).
			binomialMultiplier = binomialMultiplier * (numDegrees - binomialIndex) / binomialIndex;
			binomialCoefficients[binomialIndex] = originalArray[binomialIndex] * binomialMultiplier;
		}
	}

	/**
	 * Sums only the first dimension products; both arrays need at least that many entries.
	 */
	public static float dotProduct(float[] left, float[] right, int dimension) {
		float product = 0.0F;
		for (int currentDimension = 0; currentDimension < dimension; ++currentDimension) {
			product += left[currentDimension] * right[currentDimension];
		}
		return product;
	}

}
