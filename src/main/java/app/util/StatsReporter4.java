/*
 * Builds a three-byte stats event and sends it through LabeledItem.report. reportTypeN creates an
 * event whose kind is N and whose level is the caller's value. computeValue picks the extra byte
 * by level: the ad loader's load state for 1, AppLockPrefs show and click counts for 2 and 3, the
 * loader's error code for 4 and 5, and 0 otherwise. toString joins the three bytes with fixed
 * separators.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class StatsReporter4 extends LabeledItem {

  private static final String TAG = StringLookup.decode("");

  private byte kind;
  private byte level;
  private byte extra;

  public StatsReporter4(byte p1,byte p2,byte p3){
    kind=p1;
    level=p2;
    extra=p3;
  }

  @Override
  public String getLabel() {
    return TAG;
  }

  @Override
  public String toString() {
    String payload = null;
    if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
      payload = StringLookup.decode("") +kind +
          StringLookup.decode("") + level + StringLookup.decode("") + extra;
    }

    // The context check runs after the payload is built, so null is returned whenever the
    // application context is missing.
    if (BaseApplication.getAppContext() == null) {
      AppLog2.warnDefault(StringLookup.decode(""));
      return null;
    }
    return payload;
  }

  private void send() {
    report(1);
  }

  public static void reportType1(byte level){
    byte extra = computeValue(level);
    new StatsReporter4((byte)1,level,extra).send();
  }

  public static void reportType2(byte level){
    byte extra = computeValue(level);
    new StatsReporter4((byte)2,level,extra).send();
  }

  public static void reportType3(byte level){
    byte extra = computeValue(level);
    new StatsReporter4((byte)3,level,extra).send();
  }



  /**
   * The cast keeps only the low 8 bits, so a count of 300 becomes 44 and values from 128 to 255
   * turn negative.
   */
  private static byte computeValue(byte level) {
    byte b=0;
    // Below Jelly Bean no source is read and the byte stays 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      AdLoader5 manager = AppContext2.getInstance().getAdLoader();
      if(level==1){
        // A missing ad loader gives 0 instead of failing.
        b = (byte) (manager == null ? 0 : manager.getLoadState());
      }else if(level==2){
        b = (byte) AppLockPrefs.getInstance().getShowCount();
      }else if(level==3){
        b = (byte) AppLockPrefs.getInstance().getClickCount();
      }else if(level==4){
        b = (byte) (manager == null ? 0 : manager.getErrorCode());
      }else if(level==5){
        b = (byte) (manager == null ? 0 : manager.getErrorCode());
      }
    }
    final ArrayList<String> splitMate = new ArrayList<String>(10);
    for(int v=0;v<10;v++) {
      if(v%2==0) {

         splitMate.add(new StringBuffer().append(StringLookup.decode("") ).append(v).toString() );}
    }
    if(splitMate.isEmpty()){
      return 0;
    }
    return b;

  }
}
