/*
 * Activity that parses a JSON string extra and decodes two bitmaps from it: a preview from a file
 * path, or a bundled image when the path is empty, and a thumbnail from a URI bounded by the
 * screen size.
 */
package com.king.launcher.theme;

import app.util.BitmapDecoder;
import app.util.AppLog2;
import app.util.StringLookup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.sys.launcher.app.BaseApplication;

import org.json.JSONObject;

public class ThemeSumbitActivity extends CustomActivity {

 public static final String EXTRA_DATA = StringLookup.decode("");

 private JSONObject themeJson;


 private Bitmap previewBitmap = null;
 private Bitmap thumbnailBitmap = null;

 @Override
 public void onCreate(Bundle savedInstanceState) {
 if (BaseApplication.getAppContext() == null ) {
 AppLog2.warnDefault(StringLookup.decode(""));
 } else {
 // Window features must be requested before any content is set.
 requestWindowFeature(Window.FEATURE_NO_TITLE);
 super.onCreate(savedInstanceState);
 setContentView(R.layout.activity_theme_sumbit);
 try {
 final String themeData = getIntent().getStringExtra(StringLookup.decode(""));
 themeJson = new JSONObject(themeData);
 // optString yields an empty string for a missing key, which selects the bundled image.
 final String previewFile = themeJson.optString(StringLookup.decode(""));
 if (TextUtils.isEmpty(previewFile)) {
 previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.email);
 } else {
 previewBitmap = BitmapFactory.decodeFile(previewFile);
 }
 // getString throws for a missing key; the catch ends setup at the first failure, keeping any
 // bitmap assigned before it.
 thumbnailBitmap = BitmapDecoder.decode(
 this,
 Uri.parse(themeJson.getString(StringLookup.decode(""))),
 getResources().getDisplayMetrics().widthPixels,
 getResources().getDisplayMetrics().heightPixels,
 true
 );
 } catch (Exception ex) {
 ex.printStackTrace();
 }
 }

 AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
 }
}
