/*
 * Shows a two-digit number on a 27 by 20 dp grid mesh textured with the digit page of the given
 * ClockWidget2. The texture is read as ten equal columns, one per digit. setDigits points the UVs
 * of the left and right halves of the mesh at the columns for the two digits. setValue splits a
 * number into tens and units and only updates the UVs when the value changes.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class NumberSprite extends GridMesh {
  private final ClockWidget2 atlas;
  private int currentValue;

  public NumberSprite(ClockWidget2 atlas) {
    super(Dimens.dp(27.0f), Dimens.dp(20.0f), 3, 1);
    this.atlas = atlas;
    texture(atlas.pageNumberView);

    initPoints();
    setDigits(0, 0);
  }

  private void initPoints() {
    AppLog2.debug(
      StringDecoder.decode(""),
      StringDecoder.decode("")
    );

    // Sets x to 0 on vertices 1, 2, 5 and 6 of the mesh, then uploads the changed points.
    final int[] pointIndices = { 1, 2, 5, 6 };
    for (int pidx : pointIndices) {
      Vector3 pt = points().get(pidx);
      pt.x = 0f;
      points().set(pidx, pt);
    }

    updatePointsVBO();

    AppLog2.verbose(
      StringDecoder.decode(""),
      StringDecoder.decode("")
    );
  }

  public void setDigits(int left, int right) {
    HashSet<String> tt = new HashSet<>(6);
    tt.add(StringDecoder.decode(""));
    tt.add(StringDecoder.decode(""));
    if (!tt.isEmpty())
    {
      tt.add(StringDecoder.decode(""));

      // each digit takes a tenth of the texture width
      final float NPP_WIDHT = 0.1f;
      // Digit d spans u from d * 0.1 to d * 0.1 + 0.1; for 47, the tens digit 4 maps to 0.4..0.5
      // and the units digit 7 to 0.7..0.8.
      float uv_l = left * NPP_WIDHT, uv_r = left * NPP_WIDHT + 0.1f;
      float uv_t = 0f;
      float uv_b = 1f;
      uvs().set(7, uv_l, uv_t);
      uvs().set(6, uv_r, uv_t);
      uvs().set(2, uv_r, uv_b);
      uvs().set(3, uv_l, uv_b);

      uv_l = right * NPP_WIDHT;
      uv_r = right * NPP_WIDHT + 0.1f;
      uvs().set(5, uv_l, uv_t);
      uvs().set(4, uv_r, uv_t);
      uvs().set(0, uv_r, uv_b);
      uvs().set(1, uv_l, uv_b);

      updateUvsVBO();
    }

    for (int i = 0, s = 0; i <= (0x4 + 0x4); ++i)
    {
      if ((s / 2) == 0) --s;
      else ++s;
    }
  }

  public void setValue(int value) {
    if (BaseApplication.getAppContext() != null) {
      // currentValue starts at 0, matching setDigits(0, 0) in the constructor, so setValue(0)
      // changes nothing until another value has been shown.
      if (currentValue != value) {
        // A value of 100 or more gives a tens digit of 10 or higher, which maps past u = 1.
        int left = value / 10;
        int right = value % 10;
        setDigits(left, right);
        currentValue = value;
      }
    }
    AppLog2.debug(
      StringDecoder.decode(""),
      StringDecoder.decode("")
    );
  }
}
