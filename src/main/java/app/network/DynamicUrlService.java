package app.network;

import i.g0;
import i.i0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface DynamicUrlService {
    /*Dynamic Url Provide*/
    @PUT("")
    Call<Void> postUrl(@Url String url, @Body g0 body);
    /*Dynamic Url Provide (Get)*/
    @GET("")
    Call<i0> getUrl(@Url String url);
}
