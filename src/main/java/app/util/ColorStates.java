/*
 * Builds a ColorStateList of highlight colors by looking up a source ColorStateList's color for
 * each interaction state. On API 21 and above it produces a two-entry list with each color's alpha
 * doubled; below that it produces a ten-entry list of pressed, focused and hovered combinations,
 * with the plain selected and idle states left transparent.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStates {

    /**
     * True on API 21 and later; it decides both the shape of the list in buildStateList and
     * whether stateColor doubles alpha.
     */
    public static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static final int[] STATE_PRESSED = new int[] { android.R.attr.state_pressed };

    private static final int[] STATE_HOVERED_FOCUSED = new int[] { android.R.attr.state_hovered, android.R.attr.state_focused };

    private static final int[] STATE_FOCUSED = new int[] { android.R.attr.state_focused };

    private static final int[] STATE_HOVERED = new int[] { android.R.attr.state_hovered };

    private static final int[] STATE_SELECTED_PRESSED = new int[] { android.R.attr.state_selected, android.R.attr.state_pressed };

    private static final int[] STATE_SELECTED_HOVERED_FOCUSED = new int[] { android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused };

    private static final int[] STATE_SELECTED_FOCUSED = new int[] { android.R.attr.state_selected, android.R.attr.state_focused };

    private static final int[] STATE_SELECTED_HOVERED = new int[] { android.R.attr.state_selected, android.R.attr.state_hovered };

    private static final int[] STATE_SELECTED = new int[] { android.R.attr.state_selected };

    /**
     * ColorStateList returns the color of the first spec that matches a view's state, so specs run
     * from most to least specific and StateSet.NOTHING comes last as the catch-all. On API 21+ a
     * selected view gets the selected-pressed color and any other view the pressed color.
     */
    public static ColorStateList buildStateList(ColorStateList color) {
        if (IS_LOLLIPOP) {
            return new ColorStateList(
                    new int[][] {
                            STATE_SELECTED,
                            StateSet.NOTHING
                    },
                    new int[] {
                            stateColor(color, STATE_SELECTED_PRESSED),
                            stateColor(color, STATE_PRESSED)
                    });
        } else {
            // Below API 21 the plain selected state and the idle state map to 0, a fully
            // transparent color, so only pressed, focused or hovered views show a tint.
            return new ColorStateList(
                    new int[][] {
                            STATE_SELECTED_PRESSED,
                            STATE_SELECTED_HOVERED_FOCUSED,
                            STATE_SELECTED_FOCUSED,
                            STATE_SELECTED_HOVERED,
                            STATE_SELECTED,
                            STATE_PRESSED,
                            STATE_HOVERED_FOCUSED,
                            STATE_FOCUSED,
                            STATE_HOVERED,
                            StateSet.NOTHING
                    },
                    new int[] {
                            stateColor(color, STATE_SELECTED_PRESSED),
                            stateColor(color, STATE_SELECTED_HOVERED_FOCUSED),
                            stateColor(color, STATE_SELECTED_FOCUSED),
                            stateColor(color, STATE_SELECTED_HOVERED),
                            0,
                            stateColor(color, STATE_PRESSED),
                            stateColor(color, STATE_HOVERED_FOCUSED),
                            stateColor(color, STATE_FOCUSED),
                            stateColor(color, STATE_HOVERED),
                            0
                    });
        }
    }

    private static int stateColor(ColorStateList color, int[] state) {
        // A null source gives 0 for every state; otherwise a state the source doesn't list falls
        // back to its default color.
        int baseColor = color != null ? color.getColorForState(state, color.getDefaultColor()) : 0;
        return IS_LOLLIPOP ? withDoubledAlpha(baseColor) : baseColor;
    }

    private static int withDoubledAlpha(int color) {
        // Doubles alpha, caps it at 255 and keeps RGB: alpha 96 becomes 192, while alpha 200 would
        // be 400 and is capped at 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

}
