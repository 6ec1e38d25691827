package app.util;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The news feed's Retrofit service: the feed's items for a request body of country, method, page and size. */
public interface ApiService {
    @POST
    Call<SubscriptionResponse> getSubscriptions(@Body RequestBody body);
}
