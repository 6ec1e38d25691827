/*
 * Precomputes a Bezier curve into a table of (x, y) pairs so that later queries are lookups rather
 * than polynomial evaluations. The constructor sizes the table from sampleCount and prepare fills
 * it once. getValue treats its argument as the curve parameter, picks the nearest table slot and
 * returns that slot's y.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class CurveSampler {
   private volatile int index = 0;
   private float[] samples;

   public CurveSampler(float[] points, int sampleCount) {
      this.samples = new float[sampleCount * 2];
      this.prepare(points);
   }

   public float getValue(float x) {
      float r;
      if (BaseApplication.getAppContext() == null) {
         AppLog2.warnDefault(StringDecoder.decode(""));
         r = 0.0F;
      } else {
         // Rounds x times the sample count to the nearest slot, then clamps it to 0 through
         // count-1. For example, with 100 samples x=0.257 gives 25.7+0.5, which is slot 26. Inputs
         // below 0 or above 1 return the end samples.
         int idx = (int)(x * (float)(this.samples.length / 2) + 0.5);
         if (idx < 0)
            idx = 0;
         else if (idx >= this.samples.length / 2)
            idx = this.samples.length / 2 - 1;
         // Even entries hold x and odd entries hold y, so slot idx's y sits at idx*2+1.
         r = this.samples[idx * 2 + 1];
      }

      if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
         return r;

      return 0.0f;
   }

   // Samples a Bezier curve given as interleaved x/y control points into (x, y) pairs.
   private void prepare(float[] coords) {
      AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
      int length = coords.length;
      // The input must be interleaved pairs with at least one point, so the length must be even
      // and non-zero.
      if (length % 2 != 0 || length < 2)
         throw new IllegalArgumentException(StringDecoder.decode(""));

      int p = length / 2;
      float[] x = new float[p];
      float[] y = new float[p];
      this.index = 0;

      for(int i = 0; i < length; i += 2) {
         x[this.index] = coords[i];
         y[this.index] = coords[i + 1];
         ++this.index;
      }

      // Scaling each coordinate in place by the binomial coefficient C(p-1,i) leaves only the
      // powers of t and 1-t to apply per sample.
      scaleByBinomial(x, x, p);
      scaleByBinomial(y, y, p);
      this.samples[0] = x[0];
      this.samples[1] = y[0];
      float[] tPow = new float[p];
      int samplesLength = this.samples.length;

      for(int i = 2; i < samplesLength; i += 2) {
         // t runs from 2/len to (len-2)/len and never reaches 1, so at is never zero and t/at
         // stays finite. For example, 4 samples give t = 0.25, 0.5 and 0.75. Slot 0 is filled
         // directly from the first point.
         float t = (float)i / (float)samplesLength;
         float at = 1.0F - t;
         float tDivAt = t / at;
         // tPow[j] becomes (1-t)^(p-1-j)*t^j by repeated multiplication by t/(1-t). For example,
         // p=3 and t=0.5 give 0.25, 0.25 and 0.25.
         tPow[0] = (float)Math.pow(at, (double)(p - 1));

         for(int j = 1; j < p; ++j)
            tPow[j] = tPow[j - 1] * tDivAt;

         this.samples[i] = dot(x, tPow, p);
         this.samples[i + 1] = dot(y, tPow, p);
      }

      AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
   }

   public static void scaleByBinomial(float[] in, float[] out, int in_length) {
      out[0] = in[0];
      int binomial = 1;

      for(int i = 1; i < in_length; ++i) {
         // Builds C(n-1,i) step by step. Multiplying before dividing keeps each step an exact
         // integer; for example, in_length 4 gives 1, 3, 3, 1.
         binomial = binomial * (in_length - i) / i;
         out[i] = (float)binomial * in[i];
      }

   }

   public static float dot(float[] a, float[] b, int length) {
      float result = 0.0F;

      for(int i = 0; i < length; ++i)
         result += a[i] * b[i];

      return result;
   }
}
