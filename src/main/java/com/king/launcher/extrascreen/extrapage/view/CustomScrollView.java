/*
 * A ScrollView that dismisses the soft keyboard once a touch drag has moved more than 50 pixels
 * horizontally or vertically from where it began. Each event still reaches the standard ScrollView
 * scrolling. ACTION_DOWN stores the start point in fields, and later ACTION_MOVE events are
 * measured against it, so the check relies on a down event opening each gesture.
 */
package com.king.launcher.extrascreen.extrapage.view;

import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

public class CustomScrollView extends ScrollView{
    private float mStartX;
    private float mStartY;
    private float mEndX;
    private float mEndY;
    /**
     * Kept from the constructor so the input method service can be looked up during touch
     * handling.
     */
    private Context mContext;

	public CustomScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
        mContext = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	      final String sd=StringLookup.decode("");
	      final StringBuilder sb=new StringBuilder(sd+StringLookup.decode(""));
	      for (int i=sd.length()-1; i>=0; i--) {
	          sb.append(sd.charAt(i));
	      }
		boolean handled;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            mStartX = event.getX();
            mStartY = event.getY();
        }

        // Each move is compared with the down point, not with the previous move, so a slow drag
        // still crosses the threshold: down at y=100 and a move to y=151 gives 51 > 50 and hides
        // the keyboard.
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            mEndX = event.getX();
            mEndY = event.getY();
            // hide the soft keyboard once the finger has moved far enough
            if(Math.abs(mStartY - mEndY) > 50 || Math.abs(mStartX-mEndX) > 50){
            	InputMethodManager imm = (InputMethodManager)
            			mContext.getSystemService(StringLookup.decode(""));
            	// The keyboard is hidden only while an input method is active, and flags 0
            	// requests a plain hide.
            	if(imm != null && imm.isActive())
            		imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            }
        }

        // The ScrollView result is what the method returns, so normal scrolling and fling behave
        // unchanged.
        handled = super.onTouchEvent(event);

                  final Set<String> strings1 = new HashSet<String>(9);
                  strings1.add(StringLookup.decode(""));
                  strings1.add(StringLookup.decode(""));
                  if(strings1.isEmpty()) return false;
                  strings1.add(StringLookup.decode(""));

        return handled;
	}
}
