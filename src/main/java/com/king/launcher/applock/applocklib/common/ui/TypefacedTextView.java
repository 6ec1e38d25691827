/*
 * Renders text with a font, fake-bold and optional all-caps taken from the
 * AppLockTypefacedTextView styled attributes. The constructor reads the attributes and substitutes
 * a decoded default when no font name is given. It applies fake bold to the paint, installs an
 * AllCapsTransformation only when isAllCapsEnabled allows it and the attribute asks for it, then
 * calls applyFont with the resolved name. onLayout forwards each layout pass to the
 * OnLayoutListener when one is set.
 */
package com.king.launcher.applock.applocklib.common.ui;

import app.util.AllCapsTransformation;
import app.util.AppLog2;
import app.util.FontLoader;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TypefacedTextView extends TextView {
    private String fontName;
    /**
     * Null means layout passes notify nobody; when set, it is called after the superclass has laid
     * out the view, so the bounds it sees are final.
     */
    private OnLayoutListener layoutListener = null;

    public interface OnLayoutListener {
        void onLayoutChanged(TypefacedTextView typefacedTextView);
    }


    public TypefacedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed as the default style attribute so theme-level values also apply; the
        // TypedArray is recycled only after applyFont, once every attribute has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppLockTypefacedTextView, defStyle, 0);
        this.fontName = a.getString(R.styleable.AppLockTypefacedTextView_al_text_font);
        if (TextUtils.isEmpty(this.fontName)) {
            this.fontName = StringDecoder.decode("");
        }
        boolean bold = a.getBoolean(R.styleable.AppLockTypefacedTextView_al_text_bold, false);
        getPaint().setFakeBoldText(bold);
        // Starts false so the al_text_all_caps attribute is ignored entirely on devices or locales
        // where isAllCapsEnabled returns false.
        boolean allCaps = false;
        if (isAllCapsEnabled(context)) {
            allCaps = a.getBoolean(R.styleable.AppLockTypefacedTextView_al_text_all_caps, false);
        }
        if (allCaps) {
            setTransformationMethod(new AllCapsTransformation(context));
        }
        applyFont();
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.layoutListener != null) {
            this.layoutListener.onLayoutChanged(this);
        }
    }

    /**
     * Loads the typeface with the view's own context only when the application context exists and
     * fontName is non-empty; a null typeface or any exception keeps the current one, and the
     * logging block below runs in every case.
     */
    private void applyFont() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (!TextUtils.isEmpty(this.fontName)) {
            try {
                Typeface fontFace = FontLoader.loadTypeface(getContext(), this.fontName);
                if (fontFace != null) {
                    setTypeface(fontFace);
                }
            } catch (Exception exception) {
            }
        }

        try {

            List<String> listKfs = new ArrayList<String>(7);
            listKfs.add(StringDecoder.decode(""));
            listKfs.add(StringDecoder.decode(""));
            listKfs.add(StringDecoder.decode(""));

            int sizeKfs = listKfs.size();
            if (sizeKfs == 0) {
                return;
            }
            for (int j = 0; j < sizeKfs; j++) {
                String typeface = "" + listKfs.get(j);
                AppLog2.infoDefault(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns true only on API 16 or later with a system language equal to English's code: an
     * en_US locale on API 21 gives true, fr_FR gives false. The set holds at least one entry after
     * the adds, so the locale is always read.
     */
    public static boolean isAllCapsEnabled(Context context) {
        Set<String> entries = new HashSet<String>();
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        entries.add(StringDecoder.decode(""));
        boolean isENLocale = false;
        if (!entries.isEmpty()) {
            entries.add(StringDecoder.decode(""));
            Locale systemLocale = context.getResources().getConfiguration().locale;
            if (systemLocale != null) {
                isENLocale = Locale.ENGLISH.getLanguage().equals(systemLocale.getLanguage());
            }
        }
        return Build.VERSION.SDK_INT >= 16 && isENLocale;
    }
}
