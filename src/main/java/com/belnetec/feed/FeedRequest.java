/*
 * Sends a GET for a FeedRequestConfig and decodes the JSON body, with one shared Gson, into the
 * config's response class. The config also sets caching, priority, timeout and retries. Volley
 * calls parseNetworkResponse on a network thread and deliverResponse with the parsed object.
 */
package com.belnetec.feed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belnetec.feed.adapter.ListTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;

/**
 * Volley request built from a FeedRequestConfig: parses the JSON response with Gson into the
 * config's response class and hands it to the config's listeners.
 */
public class FeedRequest extends Request<Object> {

    public enum PARSE_TYPE {
        JSON
    }

    private static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ListTypeAdapterFactory()).create();

    private final FeedRequestConfig config;

    public FeedRequest(FeedRequestConfig config) {
        super(Method.GET, config.getUrl(), config.errorListener);
        this.config = config;
        setShouldCache(config.isCacheable());
        // Seconds become milliseconds, and the flag becomes one retry or none; e.g. 15 s with
        // retry on gives a 15000 ms timeout and 1 retry.
        setRetryPolicy(new DefaultRetryPolicy(config.getTimeoutSeconds() * 1000,
                config.isRetryOnFailure() ? 1 : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Priority getPriority() {
        return config.getPriority();
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, or UTF-8 when the header names none.
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            Object parsed = gson.fromJson(json, config.getResponseClass());
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        config.listener.onResponse(response);
    }
}
