/*
 * Fetches a blurred copy of the wallpaper on a background thread, then on the main thread reports
 * to the callback: onBlurReady with the bitmap when it is usable, onBlurFailed otherwise.
 */
package com.king.launcher.extrascreen.extrapage;

import app.util.AppLog2;
import app.util.StringDecoder;
import app.util.WallpaperUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.sys.launcher.app.BaseApplication;

public class BlurBgTask extends AsyncTask<Void, Void, Bitmap> {
	public interface Callback{
		void onBlurReady(Bitmap bitmap);
		void onBlurFailed();
	}
	private Context context;
	private Callback callback;

	@Override
	protected Bitmap doInBackground(Void... params) {
		return doBlur(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		onBlurResult(result);
	}
	
	/**
	 * Any Throwable from the wallpaper helper is caught and turned into null, which onBlurResult
	 * reports as a failure.
	 */
	protected Bitmap doBlur(Void... params) {
		try{
			return WallpaperUtils.getBlurredWallpaper(context);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onBlurResult(Bitmap result) {
		AppLog2.error(StringDecoder.decode(""),
				StringDecoder.decode(""));
		
		super.onPostExecute(result);
		Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
		// A recycled bitmap is treated the same as no result and goes to onBlurFailed.
		if(result != null && !result.isRecycled()){
			callback.onBlurReady(result);
		} else{
			callback.onBlurFailed();
		}

		BaseApplication.getAppContext();
	}
}
