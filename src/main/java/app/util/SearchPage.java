package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.utils.ThreadManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme store's search page: the words typed are sent to the theme server and the themes found are shown two a
 * row; a click on one opens its details.
 */
public class SearchPage extends FrameLayout implements PageActivity.Page, View.OnClickListener,
        JsonCallback.ResultCallback2<Response> {

    protected final EditText input;
    private final List<ThemeRowAdapter.Row> rows = new ArrayList<ThemeRowAdapter.Row>();
    private final ThemeAdapter adapter;
    private PageActivity activity;

    public SearchPage(Context context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.theme_search_page, this, false);
        addView(content);
        input = (EditText) content.findViewById(R.id.theme_search_input);
        adapter = new ThemeAdapter(context, rows, this);
        ((ListView) content.findViewById(R.id.theme_search_results)).setAdapter(adapter);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(input.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    protected void search(String words) {
        if (words.length() > 0) {
            LauncherDataManager.getInstance().requestSearchResults(this, JsonCallback.LoadMode.DEFAULT, words);
        }
    }

    @Override
    public void onSuccess(JSONObject json, final Response result) {
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                rows.clear();
                List<TaskRecord> themes = result == null ? null : result.getItems();
                if (themes != null) {
                    for (int i = 0; i < themes.size(); i += 2) {
                        rows.add(new ThemeRowAdapter.Row(themes.get(i), i + 1 < themes.size() ? themes.get(i + 1) : null));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(JSONObject json, int code, Response cached) {
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof TaskRecord && activity != null) {
            ThemeDetail detail = (ThemeDetail) LayoutInflater.from(activity).inflate(R.layout.theme_detail, null);
            detail.setTheme((TaskRecord) tag);
            detail.setSource(StringLookup.decode(""), StringLookup.decode(""));
            activity.showPage(detail);
        }
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachTo(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handlesBack() {
        return false;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }
}
