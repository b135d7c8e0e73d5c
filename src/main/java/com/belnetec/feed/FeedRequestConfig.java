/*
 * Holds the settings for one Volley request: url, expected response class, success and error
 * listeners, and options such as priority, parse type, timeout, page, retry, caching, tag and a
 * string payload. The constructor sets NORMAL priority and JSON parsing and marks the request
 * enabled and not cancelable; timeout starts at 60 seconds and page at 0. Only enabled, retry on
 * failure, payload and page have setters, so cacheable, tag, cacheKey and timeout keep their
 * defaults (false, null, null, 60). baseUrl and both listeners are public fields.
 */
package com.belnetec.feed;

import com.android.volley.Request;
import com.android.volley.Response;

public class FeedRequestConfig {

    public String getUrl() {
        return url;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private String url;
    public String baseUrl;
    private boolean cacheable;
    private boolean cancelable;
    private boolean enabled;
    public Response.ErrorListener errorListener;
    public Response.Listener<Object> listener;
    private Class<?> responseClass;
    private int page = 0;
    /**
     * Measured in seconds, not milliseconds.
     */
    private int timeoutSeconds = 60;
    private boolean retryOnFailure;
    private Request.Priority priority;
    private FeedRequest.PARSE_TYPE parseType;

    private String tag;
    private String cacheKey;

    private String payload;

    public void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * url, responseClass and the listeners are stored as given with no null checks; baseUrl stays
     * null until assigned directly.
     */
    public FeedRequestConfig(String url, Class<?> responseClass, Response.Listener<Object> listener, Response.ErrorListener errorListener) {

        priority = Request.Priority.NORMAL;
        parseType = FeedRequest.PARSE_TYPE.JSON;
        cancelable = false;
        enabled = true;
        this.url = url;
        this.responseClass = responseClass;
        this.listener = listener;
        this.errorListener = errorListener;
    }


    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return this.page;
    }

    public FeedRequest.PARSE_TYPE getParseType() {
        return parseType;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public String getTag() {
        return tag;
    }


    public String getCacheKey() {
        return cacheKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
