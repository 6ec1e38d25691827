package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the theme store's tabs and categories (id, key, title, icon) from the theme server and keeps the last answer,
 * which a page shows at once before it asks again.
 */
public class ItemLoader {

    /** Told the items loaded, or why none came. */
    public interface LoadCallback {
        void onLoaded(List<Item> items);

        void onError(String error);
    }

    private static final String URL = StringLookup.decode("");

    private static Response<List<Item>> cached;

    /** The last answer, or null when none came yet. */
    public Response<List<Item>> getCached() {
        return cached;
    }

    /** Asks the server again (the cached answer stays until a new one comes). */
    public void refresh(LoadCallback callback) {
        load(callback);
    }

    public void load(final LoadCallback callback) {
        JsonCallback.getQueue().add(JsonRequestFactory.createJsonRequest(URL, null,
                new JsonCallback.ResultCallback2<Response<List<Item>>>() {
                    @Override
                    public void onSuccess(JSONObject json, Response<List<Item>> result) {
                        cached = result;
                        callback.onLoaded(result.getData());
                    }

                    @Override
                    public void onError(JSONObject json, int code, Response<List<Item>> result) {
                        callback.onError(String.valueOf(code));
                    }
                }, new JsonRequestFactory.JsonMapper<Response<List<Item>>>() {
                    @Override
                    public Response<List<Item>> map(JSONObject json) {
                        return parse(json);
                    }
                }));
    }

    private static Response<List<Item>> parse(JSONObject json) {
        JSONArray array = json.optJSONArray(StringLookup.decode(""));
        if (array == null) {
            return null;
        }
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            Item item = new Item();
            item.id = entry.optString(StringLookup.decode(""));
            item.key = entry.optString(StringLookup.decode(""));
            item.title = entry.optString(StringLookup.decode(""));
            item.icon = entry.optString(StringLookup.decode(""));
            items.add(item);
        }
        Response<List<Item>> response = new Response<List<Item>>();
        response.setData(items);
        response.setHasMore(json.optBoolean(StringLookup.decode("")));
        return response;
    }
}
