/*
 * Builds ApiService instances whose OkHttp clients share one static cookie store. getInstance
 * caches one service and rebuilds it when App's base URL no longer matches the URL it was built
 * for. ApiRetrofits builds a fresh service on each call. Both kinds convert JSON through Gson and
 * plain strings through the scalars converter, and return RxJava Observables.
 */
package com.welravia.z.sunshinemanage.network;

import com.welravia.z.sunshinemanage.App;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit service on App.getBaseURL(); its client keeps the platform's session cookie, which
 * is how the calls without arguments (the logged-in user's info and reports) know the user.
 */
public class ApiRetrofit {

    private static ApiRetrofit mApiRetrofit;
    /**
     * Static, so every client built here, cached or not, reads and writes the same cookies.
     */
    private static final List<Cookie> cookies = new ArrayList<>();
    private final ApiService mApiService;

    private ApiRetrofit() {
        mApiService = build(App.getBaseURL());
    }

    private static ApiService build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        synchronized (cookies) {
                            for (Cookie cookie : list) {
                                // Any stored cookie with the incoming name is dropped first,
                                // walking backwards so that removals do not shift unvisited
                                // indexes; a new session cookie thus replaces the old one.
                                for (int i = cookies.size() - 1; i >= 0; i--) {
                                    if (cookies.get(i).name().equals(cookie.name())) {
                                        cookies.remove(i);
                                    }
                                }
                                cookies.add(cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookies) {
                            // Hands out a copy taken under the lock, and the same cookies go to
                            // every URL.
                            return new ArrayList<>(cookies);
                        }
                    }
                })
                .build();
        // Scalars is registered first, so String results such as tearDownDevice get the raw body;
        // other types fall through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        // Rebuilds when the stored base URL differs, for example after App.setServerAddress.
        if (mApiRetrofit == null || !mApiRetrofit.baseUrl.equals(App.getBaseURL())) {
            synchronized (ApiRetrofit.class) {
                mApiRetrofit = new ApiRetrofit();
            }
        }
        return mApiRetrofit;
    }

    /**
     * Initialised before the constructor body runs, so it records the URL the service was built
     * with.
     */
    private final String baseUrl = App.getBaseURL();

    /**
     * The service that answers the app's version.
     */
    public static ApiService ApiRetrofits() {
        return build(App.getBaseURL());
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
