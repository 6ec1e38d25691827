/*
 * A Button whose constructor reads a font name, a fake-bold flag and an all-caps flag from styled
 * attributes, then loads the font through FontLoader. If the font attribute is missing or empty, a
 * fallback name is used. All caps is applied only when TypefacedTextView.isAllCapsEnabled allows
 * it and the attribute also asks for it.
 */
package com.king.launcher.applock.applocklib.common.ui;

import app.util.AllCapsTransformation;
import app.util.FontLoader;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.king.launcher.applock.R;

public class TypefacedButton extends Button
{

    private String fontName;

    public TypefacedButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TypefacedButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Any exception in this block is printed and swallowed, and the button keeps whatever font
        // and transform it had already received.
        try
    	{
        	TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppLockTypefacedButton, defStyleAttr, 0);
        	fontName = a.getString(R.styleable.AppLockTypefacedButton_al_button_font);
        	if (TextUtils.isEmpty(fontName)){
        		fontName = StringDecoder.decode("");
        	}
        	boolean bold = a.getBoolean(R.styleable.AppLockTypefacedButton_al_button_bold, false);
        	getPaint().setFakeBoldText(bold);
        	// Both checks must pass; otherwise the text keeps its normal case.
        	boolean allCaps = TypefacedTextView.isAllCapsEnabled(context) && a.getBoolean(R.styleable.AppLockTypefacedButton_al_button_all_caps, false);
        	if (allCaps){
        		this.setTransformationMethod(new AllCapsTransformation(context));
        	}
            // Called after fontName is resolved, since applyFont reads it.
            applyFont();
            a.recycle();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    private void applyFont()
    {
    	AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    	// A null typeface or a load exception leaves the button's current typeface in place.
    	if (!TextUtils.isEmpty(this.fontName)){
    		try{
    			Typeface myTypeface = FontLoader.loadTypeface(getContext(), fontName);
    			if(myTypeface != null)
    				setTypeface(myTypeface);
    		} catch (Exception ex){
    			// ignore
    		}
    	}
    	AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
