/*
 * Holds the views of one settings row so they can be reached without lookups. The row can have a
 * seek bar with value text, up to two switches and two spinners, separators, and a stored height.
 */
package app.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.king.launcher.menu.setting.KSpinnerLinearView;
import com.king.launcher.menu.setting.KSwitchLinearView;

public class SettingsViewHolder {
    public LinearLayout container;
    public TextView titleText;
    public SeekBar seekBar;
    public TextView valueText;
    public KSwitchLinearView switchView;
    public KSpinnerLinearView spinnerView;

    public KSwitchLinearView secondSwitchView;
    public KSpinnerLinearView secondSpinnerView;

    /**
     * A public field that this class never sets; the code that builds the row fills it.
     */
    public int height;

    public View separator;
    public View topSeparator;
}
