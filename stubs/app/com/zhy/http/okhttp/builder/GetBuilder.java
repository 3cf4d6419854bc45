/*
 * Replacement of the okhttputils library's GetBuilder: a GET request whose parameters go into the
 * query string of the url.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // Request.Builder.url rejects a missing or malformed url, as the library did.
        HttpUrl.Builder urlBuilder = new Request.Builder().url(url).build().url().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build());
    }
}
