/*
 * Draws a reveal wave on top of SearchBarView2 and keeps an active flag that startWave sets and
 * stopWave clears. startWave resets the radius to its outer value at full opacity, and
 * setRadiusDecrementScale then shrinks the radius and fades the alpha in step with a scale from 0
 * to 1.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.SearchBarView2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

/*
 * Wave View Usage:
 * 1. startWave triggers the wave to start propagating.
 * 2. setRadiusDecrementScale sets the shrinking of the wave as it propagates.
 * 3. isRevealActive checks whether the wave is active.
 */
public class SearchPageWaveView extends SearchBarView2 {

    private boolean active;

    public SearchPageWaveView(Context ctx, AttributeSet attributes) {
        super(ctx, attributes);
    }


    // Checking for visibility  
    @Override
    public boolean isRevealActive() {
        return active;
    }

    public void startWave() {
        Context ctx = BaseApplication.getAppContext();
        // The reset runs when there is no app context or when the context has a package name.
        if (ctx == null || ctx.getPackageName() != null) {
            // Sizes are computed only while not expanded, before the radius is reset from them.
            if (!expanded) {
                computeSizes();
            }

            active = true;
            currentRadius = outerRadius;
            fullRadius = baseRadius;
            setAlphaLevel(255);
            // -1 lies outside 0..1, so the first scale after a start always differs from it and is
            // applied.
            extraRadius = -1;
            invalidate();
        }

        try {
            ArrayList<String> keyWords = new ArrayList<String>(1);
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            int size = keyWords.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + keyWords.get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Clears the flag read by isRevealActive and drops alpha to 0 before redrawing.
     */
    public void stopWave() {
        active = false;
        setAlphaLevel(0);

        invalidate();
    }

    public void setRadiusDecrementScale(float scale) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

		// Accepts scales from 0 to 1 inclusive and skips one equal to the last applied. The radius
		// shrinks by scale times midRadius, and alpha follows the gap to innerRadius; e.g. outer
		// 100, mid 40 and inner 60 with scale 0.5 give radius 80 and alpha (80-60)*255/40 = 127.
		if (Float.compare(scale, 1.0f) <= 0 && Float.compare(scale, 0f) >= 0 && Float.compare(scale, extraRadius) != 0) {
			currentRadius = outerRadius - (int) (midRadius * scale);
			int alpha = (int) ((currentRadius - innerRadius) * 255.0f / midRadius);
			setAlphaLevel(alpha);
			invalidate();
            extraRadius = scale;
        }

        try {
            ArrayList<String> keyWords = new ArrayList<String>(1);
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            keyWords.add(StringLookup.decode(""));
            int size = keyWords.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + keyWords.get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
