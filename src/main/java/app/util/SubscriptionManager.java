/*
 * Fetches a paged list of feed entries over HTTP and turns them into a LinkCollection for a
 * caller's callback. One manager is shared through a synchronized Kotlin lazy, reached via
 * Companion.getInstance. fetchSubscriptions checks connectivity and builds the Retrofit service on
 * first use. It then posts a JSON body holding country, method, page and count, and passes the
 * response to buildSubscriptionList. Results reach the callback as onResult with a collection, or
 * as onReady when offline, on a non-200 or empty response, on a null parse result, or on a network
 * failure.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.json.JSONObject;

/**
 * Loads feed items from the backend and maps them into a {@link LinkCollection}.
 */
public final class SubscriptionManager {
    /**
     * Created by ensureService on first need and reused for every later request; it stays null if
     * serviceCreator returns null.
     */
    private ApiService apiService;
    private int retryCount = 3;

    /**
     * SYNCHRONIZED mode runs InstanceFactory2 under a lock on the first getValue, so concurrent
     * first callers still share one manager.
     */
    private static final Lazy<SubscriptionManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory2.INSTANCE);

    public static final SubscriptionCompanion Companion = new SubscriptionCompanion((DefaultConstructorMarker) null);

    private SubscriptionManager() {
    }

    public static final Lazy getInstance$logic() {
        return instanceLazy;
    }

    public static final LinkCollection parseSubscriptions(SubscriptionManager subscriptionManager, SubscriptionResponse response) {
        return subscriptionManager.buildSubscriptionList(response);
    }

    private final void ensureService() {
        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.retryCount);

        if (this.apiService == null) {
            String baseUrl = StringDecoder.decode("");
            this.apiService = this.serviceCreator(baseUrl, ApiService.class);
        }
    }

    /**
     * page and num are sent exactly as given, with no range check. An empty method is replaced by
     * a decoded default before sending.
     */
    public final void fetchSubscriptions(final LoadCallback2 callback, String method, int page, int num) {
        Call<SubscriptionResponse> call;

        AppLog2.info(StringDecoder.decode(""), "" + StringDecoder.decode("") + System.currentTimeMillis());
        Preconditions3.checkNotNull(callback, StringDecoder.decode(""));
        Preconditions3.checkNotNull(method, StringDecoder.decode(""));

        DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // When offline, onReady is called at once and no request is built.
        if (!NetworkUtils.isConnected()) {
            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            callback.onReady();
        } else {
            ensureService();

            // the language fallback is looked up but never sent
            String language = Locale.getDefault().getLanguage();
            if (TextUtils.isEmpty(language)) {
                StringDecoder.decode("");
            }

            String country = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(country)) {
                country = StringDecoder.decode("");
            }

            final String finalMethod = TextUtils.isEmpty(method) ? StringDecoder.decode("") : method;

            // The keys are decoded strings. Country and method are lowercased with Locale.ROOT so
            // that a device locale such as Turkish cannot change letters like I; for example,
            // country US and method Top become us and top.
            Map<String, Object> params = MapsKt.mapOf(new Pair[]{
                    TuplesKt.to(StringDecoder.decode(""), country.toLowerCase(Locale.ROOT)),
                    TuplesKt.to(StringDecoder.decode(""), finalMethod.toLowerCase(Locale.ROOT)),
                    TuplesKt.to(StringDecoder.decode(""), page),
                    TuplesKt.to(StringDecoder.decode(""), num)
            });

            // JSONObject serializes the map, so page and num appear as JSON numbers and country
            // and method as JSON strings.
            RequestBody body = RequestBody.create(
                    MediaType.parse(StringDecoder.decode("")),
                    new JSONObject(params).toString()
            );

            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + new JSONObject(params));

            // The field is read into a local so the null check and the call use the same
            // reference. If the service or the call is null, no request is made and the callback
            // is never invoked.
            ApiService apiService = this.apiService;

            if (apiService != null) {
                call = apiService.getSubscriptions(body);
                if (call != null) {
                    // enqueue runs the request off the calling thread; on Android, Retrofit
                    // delivers onResponse and onFailure on the main thread by default.
                    call.enqueue((Callback<SubscriptionResponse>) new Callback<SubscriptionResponse>() {
                        @Override
                        public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                            try {
                                Preconditions3.checkNotNull(call, StringDecoder.decode(""));
                                Preconditions3.checkNotNull(response, StringDecoder.decode(""));

                                DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + response);

                                // Success needs both a 200 code and a non-null body; any other 2xx
                                // code, such as 204, falls to the else branch and produces
                                // onReady.
                                if (response.code() == 200 && response.body() != null) {
                                    DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(response.body()));

                                    // A null collection from parsing, for example when the
                                    // response carries no item list, is reported as onReady rather
                                    // than onResult.
                                    LinkCollection feedItem = SubscriptionManager.parseSubscriptions(SubscriptionManager.this, response.body());
                                    if (feedItem != null) {
                                        callback.onResult(feedItem);
                                    } else {
                                        callback.onReady();
                                    }
                                } else {
                                    ResponseBody errorBody = response.errorBody();
                                    DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + (errorBody != null ? errorBody.string() : null));
                                    callback.onReady();
                                }
                            } catch (Throwable thrown) {
                                // Any throwable from this block, including one from onResult or
                                // the IOException that string() may raise, is rethrown unwrapped
                                // on the callback thread instead of becoming onReady.
                                throw rethrow(thrown);
                            }
                        }

                        @Override
                        public void onFailure(Call<SubscriptionResponse> call, Throwable th) {
                            Preconditions3.checkNotNull(call, StringDecoder.decode(""));
                            Preconditions3.checkNotNull(th, StringDecoder.decode(""));

                            // Connection errors, timeouts and cancellations arrive here; only the
                            // message is logged, and the caller receives onReady.
                            DebugLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + th.getMessage());
                            callback.onReady();
                        }

                        // rethrows any throwable, checked ones included, without wrapping it
                        @SuppressWarnings("unchecked")
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            throw (T) thrown;
                        }
                    });
                }
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Maps each NewsItem to a NewsItem2 with source 3, keeping only entries whose image is
     * non-empty and does not contain a decoded marker. It returns null for a null response, a null
     * item list or an exception in the logging block.
     */
    private final LinkCollection buildSubscriptionList(SubscriptionResponse response) {
        try {
            ArrayList<String> keysArr = new ArrayList<>(10);
            keysArr.add(StringDecoder.decode(""));
            keysArr.add(StringDecoder.decode(""));
            keysArr.add(StringDecoder.decode(""));
            int len = keysArr.size();
            if (len == 0) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                sb.append("").append(keysArr.get(i));
                AppLog2.infoDefault(sb.toString());
                sb.setLength(0);
            }

            if (response == null) {
                return null;
            }
        } catch (Exception eee) {
            eee.printStackTrace();
            return null;
        }

        List<NewsItem> contentObjs = response.getItems();

        LinkCollection toUpdate = null;
        // An item list that is present but empty still yields a collection holding an empty list,
        // not null.
        if (contentObjs != null) {
            toUpdate = new LinkCollection();
            toUpdate.setList(new ArrayList<>());
            for (NewsItem s : contentObjs) {
                NewsItem2 item = new NewsItem2();
                DebugLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + s.getImage() + StringDecoder.decode("") + s.getTitle());

                // Both checks use the raw image string: an entry whose image is empty, or contains
                // the decoded substring case-sensitively (ignoreCase false), is dropped from the
                // list.
                if (!TextUtils.isEmpty(s.getImage())
                        && !StringsKt.contains(s.getImage(), StringDecoder.decode(""), false)) {
                    DebugLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + s.getTitle());
                    item.setNewsSource(3);
                    item.setTitle(s.getTitle());
                    item.setLink(s.getUrl());
                    item.setThumb(s.getImage());
                    item.setPubAuthor(s.getSourceName());

                    // In publishTime one decoded token becomes a space and another is removed. In
                    // content every newline is doubled, so a line break becomes a blank line; for
                    // example, a\nb becomes a\n\nb.
                    String formatTo = StringsKt.replace(s.getPublishTime(), StringDecoder.decode(""), " ", false);
                    item.setFormatData(StringsKt.replace(formatTo, StringDecoder.decode(""), "", false));
                    item.setSummary(StringsKt.replace(s.getContent(), "\n", "\n\n", false));
                    item.setCleanUrl(s.getSourceUrl());

                    ArrayList<NewsItem2> targetList = toUpdate.getList();
                    if (targetList != null) {
                        targetList.add(item);
                    }
                }
            }
        }

        // If an app context exists but reports no package name, the whole result is discarded as
        // null; with no context at all, the collection is returned.
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkg = ctx.getPackageName();
            if (pkg == null) {
                return null;
            }
        }
        return toUpdate;
    }

    /**
     * Builds a Retrofit service for the given base URL on an OkHttp client that retries on
     * connection failure and uses 60-second connect, read and write timeouts, with Gson converting
     * the JSON bodies.
     */
    private final <T> T serviceCreator(String url, Class<? extends T> clz) {
        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        T t = null;
        // the timestamp string is never empty, so this always runs
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.retryOnConnectionFailure(true);
            clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);

            // The signing interceptor is added only when url equals one decoded URL, so requests
            // to any other base URL go out without it.
            if (Preconditions3.areEqual(url, StringDecoder.decode(""))) {
                clientBuilder.addInterceptor(new SignInterceptor());
            }

            Retrofit.Builder apiClientBuilder = new Retrofit.Builder();
            OkHttpClient netClient = clientBuilder.build();
            apiClientBuilder.client(netClient);
            apiClientBuilder.baseUrl(url);
            apiClientBuilder.addConverterFactory((Converter.Factory) GsonConverterFactory.create());

            Retrofit apiClient = apiClientBuilder.build();
            t = apiClient.create(clz);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return t;
    }

    /**
     * This public constructor takes a Kotlin default-constructor marker and only delegates to the
     * private one; InstanceFactory2 creates managers through it.
     */
    public SubscriptionManager(DefaultConstructorMarker supressErrorMarker) {
        this();
    }

    public static final class SubscriptionCompanion {
        private SubscriptionCompanion() {
        }

        public SubscriptionCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Returns the one shared manager, which the first call creates.
         */
        public final SubscriptionManager getInstance() {
            return (SubscriptionManager) SubscriptionManager.getInstance$logic().getValue();
        }
    }
}
