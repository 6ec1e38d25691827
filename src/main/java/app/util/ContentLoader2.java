package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ContentLoader2 {

    private String apiUrl;
    private ContentCallback callback;

    public void load(String url, ContentCallback listener, int width, int height) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        this.apiUrl = url;
        this.callback = listener;
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().load(apiUrl, listener);
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void loadWithCache(String url, ContentCallback listener, int width, int height) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            this.apiUrl = url;
            this.callback = listener;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader2.getInstance().load(apiUrl, listener);
            }
        }
        List<String> dummyList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                dummyList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        boolean empty = dummyList.isEmpty();
    }

    public void clear() {

    }
}
