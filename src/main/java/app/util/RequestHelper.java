/*
 * Starts a list load through LauncherDataManager and relays the outcome to a Callback from posted
 * tasks. startLoad creates a ResponseHandler, signals onStart, then issues the request. On success
 * the handler joins the items' timestamps into a string, and a posted task calls onResult, then
 * onItem for the first item and onItems for the rest. On error a posted task calls onStatus with
 * the code.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.utils.ThreadManager;

import java.util.List;

import org.json.JSONObject;

public class RequestHelper {
    private ResponseHandler responseHandler;
    private Callback listener;

    public interface Callback {

        void onStart();

        void onStatus(int status);

        void onResult(Response result, String backUrl, List<TaskRecord> resultList);

        void onItem(JSONObject jsonObject, TaskRecord record);

        void onItems(JSONObject jsonObject, List<TaskRecord> resultList);
    }

    public RequestHelper(Callback listener) {
        this.listener = listener;
    }

    public void startLoad(Context context) {

        // A new handler is made on each call and holds the listener given at construction. A null
        // listener gets no onStart here and no callbacks later.
        responseHandler = new ResponseHandler(JsonCallback.LoadMode.DEFAULT, listener);
        if (null != listener) {
            listener.onStart();
        }
        LauncherDataManager.getInstance().requestList(responseHandler, JsonCallback.LoadMode.DEFAULT);
    }

    class ResponseHandler implements JsonCallback.ResultCallback2<Response> {

        private Callback callback;
        private final JsonCallback.LoadMode request;

        public ResponseHandler(JsonCallback.LoadMode request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        /**
         * Joins the timestamps of the non-null records, putting the decoded separator between
         * them. Three records with timestamps 5, 7 and 9 give 5, separator, 7, separator, 9. A
         * null group or item list gives an empty string.
         */
        private String joinItems(AppGroup group) {
            StringBuilder builder = new StringBuilder();
            if (null != group) {
                List<TaskRecord> records = group.getItems();
                if (null != records) {
                    for (int j = 0; j < records.size(); j++) {
                        TaskRecord record = records.get(j);
                        if (null == record) {
                            continue;
                        }
                        if (j == records.size() - 1) {
                            builder.append(record.getTimestamp());
                        } else {
                            builder.append(record.getTimestamp() + StringDecoder.decode("FA=="));
                        }
                    }
                }
            }
            return builder.toString();
        }

        @Override
        public void onSuccess(final JSONObject config, final Response response) {
            // The join runs on the calling thread before the task is posted. Only AppGroup
            // responses produce callbacks; any other response type leads to none.
            final StringBuilder builder = new StringBuilder();
            if (response instanceof AppGroup) {
                AppGroup group = (AppGroup) response;
                builder.append(joinItems(group));
            }

            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    if (null != callback && response instanceof AppGroup) {
                        AppGroup appGroup = (AppGroup) response;
                        if (null != appGroup) {
                            List<TaskRecord> list = appGroup.getItems();
                            callback.onResult(response, builder.toString(), list);

                            // With four items, onItem gets item 0 and onItems gets a subList view
                            // of items 1 to 3. A single item gets only onItem, and an empty or
                            // null list stops after onResult.
                            if (null != list && list.size() != 0) {
                                if (null != list && list.size() >= 1) {
                                    TaskRecord record = list.get(0);
                                    callback.onItem(config, record);
                                }
                                // 加载剩余的数据
                                if (list.size() > 1) {
                                    callback.onItems(config, list.subList(1, list.size()));
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onError(JSONObject config, final int errorCode, final Response response) {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onStatus(errorCode);
                    }
                }
            });
        }
    }
}
