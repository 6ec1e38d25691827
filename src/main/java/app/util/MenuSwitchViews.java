/*
 * Plain holder of public view references for one settings-menu row with a switch, label, side
 * icons and divider; it has no behavior, and any field stays null until assigned.
 */
package app.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.menu.setting.KSwitchLinearView;

public class MenuSwitchViews
{
    public LinearLayout container;
    public TextView label;
    public View leftIcon;
    public KSwitchLinearView switchView;
    public View rightIcon;
    public View divider;
}
