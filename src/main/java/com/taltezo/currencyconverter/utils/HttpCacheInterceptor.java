/*
 * Builds an OkHttp interceptor that sets a fixed cache lifetime on every response passing through
 * it.
 */
package com.taltezo.currencyconverter.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpCacheInterceptor {

    public static Interceptor create(final int maxAgeMinutes){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(maxAgeMinutes, TimeUnit.MINUTES)
                        .build();
                // The request goes on unchanged, and the response's Cache-Control header is
                // replaced, not added to; maxAgeMinutes 5 gives "max-age=300".
                return chain.proceed(chain.request())
                        .newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

}
