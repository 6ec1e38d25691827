/*
 * Handles taps on the launcher's weather view. With no location name set, a tap opens the address
 * search activity directly. Otherwise a popup with two buttons is built on first use and reused
 * afterwards, its labels are refreshed, and the launcher's weather label is faded in. One button
 * opens the search activity and the other toggles the weather unit. Either click dismisses the
 * popup, and the dismiss listener fades the weather label out.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.king.launcher.R;
import com.king.launcher.customitem.view.WeatherView;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class WeatherPopup {
    private Context context;
    private WeatherView weatherView;
    private DismissablePopup popupWindow;
    private Button searchButton;
    private Button weatherTypeButton;

    /**
     * The context inflates the popup layout, reads the label resource and starts the search
     * activity.
     */
    public WeatherPopup(Context context, WeatherView weatherView) {
        this.context = context;
        this.weatherView = weatherView;
    }

    private void showPopup(GLView view) {
        // 只有参数列表成功记录后才显示弹框
        boolean listed = false;
        try {
            // 创建一个 ArrayList 来保存多个参数值
            ArrayList<String> params = new ArrayList<>(2);
            params.add(StringLookup.decode(""));
            params.add(StringLookup.decode(""));
            params.add(StringLookup.decode(""));

            // 遍历参数列表并记录参数值
            int size = params.size();
            if (size != 0) {
                for (int i = 0; i < size; i++)
                    AppLog2.infoDefault("" + params.get(i));
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when the logging loop finished without throwing.
        if (listed) {
            // The popup and its buttons are built once and reused on later taps.
            if (popupWindow == null) {
                createPopup();
            }
            refreshLabels();
            setPopupVisible(true);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void onWeatherClick(GLView view) {
        // A null or empty location name sends the user straight to the search activity.
        if (TextUtils.isEmpty(weatherView.getLocationName())) {
            openSearchActivity(StringLookup.decode(""));
        } else {
            showPopup(view);
        }
    }

    /**
     * Assumes createPopup has already run, since both buttons are used directly. The unit button's
     * text comes from a resource format filled with one of two labels, depending on isFlagF2.
     */
    private void refreshLabels() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // split takes a regular expression. Only the first piece of the location name is shown on
        // the search button.
        searchButton.setText(weatherView.getLocationName().split(StringLookup.decode(""))[0]);
        String format = context.getResources().getString(R.string.weather_pop_switch);
        if (AppSettings2.getInstance().isFlagF2()) {
            format = String.format(format, StringLookup.decode(""));
        } else {
            format = String.format(format, StringLookup.decode(""));
        }
        weatherTypeButton.setText(format);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void createPopup() {
        HashSet<String> list = new HashSet<>();
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        list.add(StringLookup.decode(""));
        if (list.size() != 0) {
            list.add(StringLookup.decode(""));
            // Inflating with a null parent ignores the root's XML layout params. The popup's
            // WRAP_CONTENT size applies instead.
            View okButton = LayoutInflater.from(context).inflate(R.layout.address_weather_pop_layout,
                    null);
            searchButton = (Button) okButton.findViewById(R.id.search_address_btn);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                    // Dismissing after the click triggers the dismiss listener, which hides the
                    // weather label again.
                    popupWindow.dismiss();
                }
            });
            weatherTypeButton = (Button) okButton.findViewById(R.id.select_weather_type);
            weatherTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                    popupWindow.dismiss();
                }
            });
            // The last argument makes the popup focusable.
            popupWindow = new DismissablePopup(okButton,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(com.king.theme.R.style.menushow_from_mid);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setPopupVisible(false);
                }
            });
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void onButtonClick(View view) {
        if (!TextUtils.isEmpty(StringLookup.decode("")) ||
                !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Dispatches on the clicked button's id. Search opens the search activity, and the
            // unit button toggles the unit and refreshes the weather view.
            int id = view.getId();
            if (id == R.id.search_address_btn) {
                openSearchActivity(StringLookup.decode(""));
            } else if (id == R.id.select_weather_type) {
                weatherView.toggleUnitAndRefresh();
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The key is passed to the search activity as an intent extra.
     */
    private void openSearchActivity(String key) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra(StringLookup.decode(""), key);
        context.startActivity(intent);
    }

    private void setPopupVisible(boolean visible) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        GLView weatherLabel = LauncherCore.getInstance().getCallback().getWeatherLabel();
        if (weatherLabel != null) {
            // The fade is skipped on API 15 devices whose lower-cased model contains the decoded
            // string.
            if (Build.VERSION.SDK_INT != 15 ||
                    !Build.MODEL.toLowerCase().contains(StringLookup.decode(""))) {
                // The && binds tighter than ||, so the label animates only when its visibility
                // actually changes.
                if (visible && weatherLabel.getVisibility() != View.VISIBLE ||
                        !visible && weatherLabel.getVisibility() == View.VISIBLE) {
                    // A 300 ms alpha fade. INVISIBLE rather than GONE keeps the label's layout
                    // space.
                    AlphaAnimation animation = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
                    animation.setDuration(300);
                    weatherLabel.setAnimation(animation);
                    weatherLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
        HashSet<String> list2 = new HashSet<>(6);
        list2.add(StringLookup.decode(""));
        list2.add(StringLookup.decode(""));
        if (list2.size() == 0) {
            return;
        }
        list2.add(StringLookup.decode(""));
    }
}
