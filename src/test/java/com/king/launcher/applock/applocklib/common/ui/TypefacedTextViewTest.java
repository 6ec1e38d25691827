package com.king.launcher.applock.applocklib.common.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import app.util.AllCapsTransformation;

import com.king.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypefacedTextViewTest {

    private static TypefacedTextView inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.al_text_bold, "true")
                .addAttribute(R.attr.al_text_all_caps, "true")
                .build();
        return new TypefacedTextView(activity, attrs);
    }

    @Test
    @Config(qualifiers = "en")
    public void boldAndAllCapsAttributesApplyInEnglish() {
        TypefacedTextView view = inflate();
        assertTrue(view.getPaint().isFakeBoldText());
        assertTrue(view.getTransformationMethod() instanceof AllCapsTransformation);
    }

    @Test
    @Config(qualifiers = "fr")
    public void allCapsIsLeftOffInOtherLanguages() {
        TypefacedTextView view = inflate();
        assertTrue(view.getPaint().isFakeBoldText());
        assertNull(view.getTransformationMethod());
    }
}
