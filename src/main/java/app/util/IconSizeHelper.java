/*
 * Holds the launcher's icon size in pixels and its label text size, computed by initSizes from
 * resources, a scale factor chosen by level, and an optional icon config. One lazily created
 * instance shares these two fields, and getIconSize and getTextSize return zero until init or
 * initSizes has run. The level comes from the stored icon-size setting. A scale-disabled setting
 * forces level -1, which keeps the factor at 1.0.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;

public class IconSizeHelper {
  private int iconSize;

  private int textSize;

  private IconSizeHelper() { }

  private float scaleFactorForLevel(int level) {
    float f = 1.0f;
    try {
      int i;
      ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>(3);
      arrayList.add(StringDecoder.decode(""));
      arrayList.add(StringDecoder.decode(""));
      arrayList.add(StringDecoder.decode(""));
      if ((i = arrayList.size()) == 0) {
        f = 0f;
      } else {
        for (int j = 0; j < i; j++) {
          AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(j)).toString());
        }
        // Levels 0, 1, 3 and 4 map to 0.8, 0.9, 1.1 and 1.2. Level -1, level 2 and any other level
        // keep 1.0. An exception anywhere in the try block makes the factor 0.
        switch (level) {
          default:
            f = 1.0f;
            break;

          case -1:
            break;

          case 0:
            f = 0.8f;
            break;

          case 1:
            f = 0.9f;
            break;

          case 2:
            break;

          case 3:
            f = 1.1f;
            break;

          case 4:
            f = 1.2f;
            break;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      f = 0f;
    }
    HashSet<Object> set = new HashSet<Object>(7);
    set.add(StringDecoder.decode(""));
    set.add(StringDecoder.decode(""));
    if (set.isEmpty()) {
      f = 0f;
    } else {
      set.add(StringDecoder.decode(""));
    }
    return f;
  }

  private float scaleByLevel(int lvl, float value) {
    if (AppSettings2.getInstance().isScaleDisabled()) lvl = -1;
    float scaleF = scaleFactorForLevel(lvl);
    // Truncates toward zero after scaling; for example, 14 at level 4 gives 14 × 1.2 = 16.8, which
    // is returned as 16.
    return (int) (value * scaleF);
  }

  private static IconSizeHelper instance;

  /**
   * Synchronized, so concurrent first calls create only one instance.
   */
  public static synchronized IconSizeHelper getInstance() {
    if (instance == null) instance = new IconSizeHelper();
    return instance;
  }

  public float getScale() {
    return scaleFactorForLevel(SettingsStore2.getInstance().getIconSizeLevel());
  }

  public float scaleValue(float raw) {
    int confLevel = SettingsStore2.getInstance().getIconSizeLevel();
    return scaleByLevel(confLevel, raw);
  }

  public void init(Context context) {
    initSizes(context);
  }

  public boolean isMaxLevel() {
    int confLevel = SettingsStore2.getInstance().getIconSizeLevel();
    // Level 4 is the highest level that has its own factor, 1.2.
    return (confLevel == 4);
  }

  private int readIconSize(Context context) {
    int iconSize = 0;
    try {
      iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    } catch (Resources.NotFoundException nfe) {
      // Falls back to 55 dp converted to pixels when the dimension resource is missing.
      iconSize = DensityUtils.dpToPx(context, 55.0f);
    }
    return iconSize;
  }

  private int readTextSize(Context context) {
    // Keeps 14 when the integer resource is missing.
    int textSize = 14;
    try {
      textSize = context.getResources().getInteger(R.integer.app_text_size_sp);
    } catch (Resources.NotFoundException nfe) { }
    return textSize;
  }

  public void initSizes(Context context) {
    String K = StringDecoder.decode("");
    int KL = K.length();
    StringBuilder KK = new StringBuilder(new StringBuffer().append(K).append(StringDecoder.decode("")).toString());
    for (int i = KL - 1; i >= 0; i--) KK.append(K.charAt(i));
    iconSize = readIconSize(context);
    textSize = readTextSize(context);
    // Both sizes are first scaled by the stored level, and then a present icon config may override
    // either one.
    textSize = (int) scaleValue(textSize);
    iconSize = (int) scaleValue(iconSize);
    IconConfig iconConfig = AppSettings2.getInstance().getIconConfig();
    if (iconConfig != null) {
      if (iconConfig.getTextSize() > 0) {
        // A positive configured text size replaces the scaled value outright.
        textSize = (int) iconConfig.getTextSize();
      }
      if (iconConfig.getIconScale() > 0) {
        // The icon scale is applied to the unscaled resource size, so it replaces the level factor
        // rather than compounding with it; for example, 110 px at scale 0.5 gives 55.
        iconSize = (int) (readIconSize(context) * iconConfig.getIconScale());
      }
    }
    AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
  }

  public int getIconSize() {
    return iconSize;
  }

  public int getTextSize() {
    return textSize;
  }
}
