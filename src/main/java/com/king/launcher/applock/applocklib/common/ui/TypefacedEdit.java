/*
 * An EditText that reads its font name through the button's AppLockTypefacedButton styleable,
 * falls back to a fixed name when none is given, and loads that font through FontLoader. The
 * typeface is applied only on API level 16 or higher.
 */
package com.king.launcher.applock.applocklib.common.ui;

import app.util.FontLoader;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

public class TypefacedEdit extends EditText
{
	public TypefacedEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readFontAttributes(context, attrs, 0);
    }

	private void readFontAttributes(Context context, AttributeSet attrs, int defStyle){
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		// Reusing the button's styleable means the same al_button_font XML attribute sets this
		// field's font; no default style is passed.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppLockTypefacedButton, defStyle, 0);
		fontName = typedArray.getString(R.styleable.AppLockTypefacedButton_al_button_font);
    	if (TextUtils.isEmpty(fontName)){
    		fontName = StringDecoder.decode("");
    	}
        applyFont();
		typedArray.recycle();
	    if (null == BaseApplication.getAppContext()){
	    	AppLog2.warnDefault(StringDecoder.decode(""));
	    }
	}
	

    private void applyFont()
    {
    	// Below API 16, or with an empty name, the platform typeface stays; a null result or any
    	// exception does too.
    	if (android.os.Build.VERSION.SDK_INT >= 16 && !TextUtils.isEmpty(this.fontName)){
    		try{
    			Typeface typeface = FontLoader.loadTypeface(getContext(), fontName);
    			if(typeface != null)
    				setTypeface(typeface);
    		} catch (Exception ex){
    			// ignore
    		}
    	}
    	AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    private String fontName;
}
