package app.util;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;

/**
 * 为 View 设置随状态变化的 elevation 动画（{@link android.animation.StateListAnimator}）。
 * <ul>
 *   <li>启用、可提升且未提升时 elevation 为 0；</li>
 *   <li>其余启用状态使用给定的 elevation；</li>
 *   <li>未启用时 elevation 立即为 0。</li>
 * </ul>
 */
public class AppBarElevation {

    private static final int[] ATTRS = new int[] {android.R.attr.stateListAnimator};

    /**
     * 为目标 View 设置 elevation 状态动画
     *
     * @param target    目标 View
     * @param elevation 启用状态下的 elevation
     */
    public static void applyElevationAnimator(View target, float elevation) {
        Resources resources = target.getResources();
        int duration = resources.getInteger(R.integer.app_bar_elevation_anim_duration);

        StateListAnimator sla = new StateListAnimator();

        sla.addState(
                new int[] {android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(target, "elevation", 0).setDuration(duration));

        sla.addState(
                new int[] {android.R.attr.enabled},
                ObjectAnimator.ofFloat(target, "elevation", elevation).setDuration(duration));

        sla.addState(
                new int[] {},
                ObjectAnimator.ofFloat(target, "elevation", 0).setDuration(0));

        target.setStateListAnimator(sla);
    }
}
