package com.king.launcher.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.StringLookup;

import com.king.launcher.R;

/** The news list (NewsListView) the news shortcut opens, told where it was opened from. */
public class NewsListActivity extends Activity {
    public static final String EXTRA_SOURCE = StringLookup.decode("");

    public static void start(Context context, String source) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_list_activity);
    }
}
