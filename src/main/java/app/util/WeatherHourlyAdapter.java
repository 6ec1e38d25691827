/*
 * RecyclerView adapter for hourly weather rows. Each NamedCode item supplies the time label from
 * its name, an icon drawable from its code, and a temperature from its value with a unit suffix
 * chosen by an AppSettings2 flag. The first row's time label is replaced by a reminder string,
 * loaded once in the constructor and shown in bold. setItems swaps in a new list and rebinds
 * everything, and without a list the item count is zero.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.List;

/**
 * 天气小时展示
 */
public class WeatherHourlyAdapter extends RecyclerView.Adapter {

    private List<NamedCode> hourlyItems;
    private final String greeting;

    public WeatherHourlyAdapter(Context context) {
        this.greeting = context.getString(R.string.weather_reminder_now);
    }

    public HourViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_insert_today_weather_item, parent, false);
        return new HourViewHolder(view);
    }

    public void bindHolder(HourViewHolder holder, int position) {
        Context appContext = BaseApplication.getAppContext();
        // Binding proceeds when no app context exists or when the context reports a package name.
        if (appContext == null || appContext.getPackageName() != null) {
            if (hourlyItems != null && hourlyItems.size() >= position) {
                NamedCode item = hourlyItems.get(position);
                String time = item.name + StringDecoder.decode("");
                holder.timeText.setText(time);
                // code is used directly as a drawable resource id for the icon background.
                holder.iconView.setBackgroundResource(item.code);
                // The unit suffix is read from isFlagF2 at bind time, so a changed setting shows
                // once rows are rebound.
                String temperature = item.value + (AppSettings2.getInstance().isFlagF2() ? StringDecoder.decode("") : StringDecoder.decode(""));
                holder.tempText.setText(temperature);
            }
            // Row 0 is relabelled after the item values are set, so its time text is always the
            // reminder.
            if (position == 0) {
                holder.timeText.setText(greeting);
                holder.timeText.setTypeface(Typeface.create(StringDecoder.decode(""), Typeface.BOLD));
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public int getItemCount() {
        if (hourlyItems == null) {
            return 0;
        }
        return hourlyItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HourViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<NamedCode> hourlyItems) {
        this.hourlyItems = hourlyItems;
        // notifyDataSetChanged makes the RecyclerView ask getItemCount again and rebind the
        // visible rows.
        notifyDataSetChanged();
    }

    class HourViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private ImageView iconView;
        private TextView tempText;

        /**
         * The view lookups are done once per holder, and each bind reuses them.
         */
        public HourViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.hourly_time);
            iconView = (ImageView) itemView.findViewById(R.id.hourly_icon);
            tempText = (TextView) itemView.findViewById(R.id.hourly_temp);
        }
    }
}
