/*
 * Static helpers for the launcher: mapping a currency code to a symbol string resource, delegating
 * remote loads, reaching the application context, a license check on the client id, watermarking
 * an icon bitmap, and setting a radial gradient background. Several methods wrap their work in a
 * block that fills a temporary list and logs each entry. cachedDeviceId is shared static state,
 * filled lazily by isLicenseValid and reused by later calls. getCurrencySymbol and isLicenseValid
 * also consult the BaseApplication context before returning.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class LauncherUtils3 {

    private static HashSet<String> knownKeys = new HashSet<>();

    static {
        knownKeys.add(StringDecoder.decode(""));
        knownKeys.add(StringDecoder.decode(""));
        knownKeys.add(StringDecoder.decode(""));
        knownKeys.add(StringDecoder.decode(""));
        knownKeys.add(StringDecoder.decode(""));
    }

    public static String getCurrencySymbol(Context context, String currencyCode) {
        String symbol = null;
        boolean ready = false;
        try {
            ArrayList<String> temp = new ArrayList<String>(6);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size;
            if ((size = temp.size()) != 0) {
                for (int i = 0; i < size; i++)
                    AppLog2.infoDefault(new StringBuffer().append("").append(temp.get(i)).toString());
                ready = true;
            }
        } catch (Exception pException) {
            pException.printStackTrace();
        }
        // symbol is looked up only when the logging block completed; if that block threw, ready
        // stays false and symbol stays null.
        if (ready) {
            // A null code, or a code matching none of the branches, falls back to the USD symbol
            // resource.
            if (currencyCode != null) {
                if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_usd_symbol);
                } else if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_rmb_symbol);
                } else if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_eur_symbol);
                } else if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_gbp_symbol);
                } else if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_cad_symbol);
                } else if (currencyCode.equals(StringDecoder.decode(""))) {
                    symbol = context.getResources().getString(R.string.lottery_aud_symbol);
                } else {
                    symbol = context.getResources().getString(R.string.lottery_usd_symbol);
                }
            } else {
                symbol = context.getResources().getString(R.string.lottery_usd_symbol);
            }
        }
        // When the base context exists but reports no package name, null is returned regardless of
        // the symbol; a null base context leaves the symbol unchanged.
        Context baseCtx = BaseApplication.getAppContext();
        if (baseCtx != null) {
            if (baseCtx.getPackageName() == null)
                return null;
        }
        return symbol;
    }

    public static void loadRemoteConfig(String remoteUrl, LoadCallback callback) {
        // The load is run on the LauncherApplication instance and its outcome is delivered only
        // through callback.
        ImageLoadHelper.load(LauncherApplication.getInstance(), remoteUrl, callback);
    }

    public static Context getAppContext() {
        return LauncherApplication.getInstance().getApplicationContext();
    }

    /**
     * Client id cached across calls; it is fetched again whenever it is still empty, so a failed
     * lookup is retried on the next call.
     */
    private static String cachedDeviceId = null;

    // 客户端ID第7位字符在允许范围内时返回true
    public static boolean isLicenseValid() {

        Context baseCtx = BaseApplication.getAppContext();
        if (baseCtx != null) {
            AppLog2.infoDefault(baseCtx.getPackageName());
        }
        boolean success = false;
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = ClientIdProvider.getClientId();
        }
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + cachedDeviceId);
        // The length check keeps substring(6, 7) in range; for "abcdefgh" the checked character is
        // "g".
        if (!TextUtils.isEmpty(cachedDeviceId) && cachedDeviceId.length() >= 7) {
            String value = cachedDeviceId.substring(6, 7);
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + value);
            success =  StringDecoder.decode("").contains(value);
        }

        // A missing base context forces false even when the character check passed; the id lookup
        // still happens first.
        if (BaseApplication.getAppContext()==null){
      	   AppLog2.warnDefault(StringDecoder.decode(""));
      	   return false;
        }
        return success;
    }


    public static Bitmap addWatermark(Bitmap source, String watermarktext) {//水印字符串
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(watermarktext)) {//字符串不为空时添加水印
            //缩放图片到指定宽度
            int width = DensityUtils.dpToPx(getAppContext(), 85f);
            int height = DensityUtils.dpToPx(getAppContext(), 85f);
            // The scale comes from width alone and is applied to both axes to keep the aspect
            // ratio, e.g. a 170 px source and a 255 px target give 1.5.
            float scaleWidth = (width * 1.0f) / (source.getWidth() * 1.0f);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth);
            // createBitmap can return the source itself when no scaling is needed, which is why
            // recycling below checks scaled != source.
            Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            //文字画笔
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            //压缩到指定图标宽高
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);// 根据新图片创建画布
            canvas.drawBitmap(scaled, 0, 0, p);
            p.setColor(Color.WHITE);
            p.setTextSize(DensityUtils.dpToPx(getAppContext(), 16f));
            float spacingW = DensityUtils.dpToPx(getAppContext(), 7f);
            float spacingH = spacingW;
            //斜边
            double hypotenuse = Math.sqrt(width * width + height * height);
            //每个边的框
            double sideSpacing = (hypotenuse - p.measureText(watermarktext)) / 2;
            //斜边上的线比边加宽除2
            float x = (float) Math.sqrt((sideSpacing * sideSpacing) / 2);
            //去掉间距
            float startX = x - spacingH;
            Path oval=new Path();
            // The line runs from lower left to upper right, so the text is drawn along the
            // diagonal, inset by x and the spacing.
            oval.moveTo(startX,height-x-spacingW);
            oval.lineTo(width-x-spacingW,startX);
            oval.close();
            canvas.drawTextOnPath(watermarktext, oval, 0, 0, p);
            if (scaled != source && !scaled.isRecycled()) {
                scaled.recycle();
            }
            // Reassigning source makes the watermarked bitmap the value returned below; with empty
            // text the original source is returned unchanged.
            source = result;
        }
        try {
            ArrayList<String> temp = new ArrayList<String>(9);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size;
            if ((size = temp.size()) == 0) {
            	return null;
            }
            for (int i = 0; i < size; i++) {
            	AppLog2.infoDefault(new StringBuffer().append("").append(temp.get(i)).toString());
            }
            return source;
        } catch (Exception pException) {
            pException.printStackTrace();
        }
        // null is reached only when the logging block throws.
        return null;
    }

    public static void applyGradientBackground(View windowBg) {
        HashSet<String> removeValues = new HashSet<String>(7);
        removeValues.add(StringDecoder.decode(""));
        removeValues.add(StringDecoder.decode(""));
        if (removeValues.isEmpty()){
        } else {
            removeValues.add(StringDecoder.decode(""));
            // Nothing is set for a null view.
            if (windowBg != null) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        Color.parseColor("#94BCFF"),
                        Color.parseColor("#2E60B5")
                });
                // The radial type makes the TOP_BOTTOM orientation irrelevant; the first color
                // sits at the center and the second at the edge.
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                // The radius is given in pixels, so 410 dp is converted for the current density
                // first.
                gradientDrawable.setGradientRadius(DensityUtils.dpToPx(getAppContext(), 410f));
                // setBackground exists only from API 16; older versions use the deprecated
                // setBackgroundDrawable.
                boolean isAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
                //noinspection deprecation
                if(isAbove){
                    windowBg.setBackground(gradientDrawable);
                } else {
                    windowBg.setBackgroundDrawable(gradientDrawable);
                }
            }
        }
        try {
            ArrayList<String> temp = new ArrayList<String>(2);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size;
            if ((size = temp.size()) == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(temp.get(i)).toString());
            }
            return;
        } catch (Exception pException) {
            pException.printStackTrace();
        }
    }
}
