package app.util;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;

/** Picks the unit the weather temperatures show in: Celsius or Fahrenheit (AppSettings2's F2 flag). */
public class TempUnitActivity extends CustomActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weather_temp_unit);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.weather_temp_units)));
        list.setItemChecked(AppSettings2.getInstance().isFlagF2() ? 1 : 0, true);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppSettings2.getInstance().setFlagF2(position == 1);
        finish();
    }
}
