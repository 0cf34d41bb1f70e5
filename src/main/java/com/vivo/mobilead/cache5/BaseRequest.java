/*
 * Holds the state every typed request shares: a priority and URL fixed at construction, volatile
 * cancel and pause flags that other threads may set, and a listener that receives the result.
 * Subclasses supply headers and turn a NetworkResponse into a T; deliverResult hands that T on.
 */
package com.vivo.mobilead.cache5;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;

/**
 * Request基类
 */
public abstract class BaseRequest<T> extends AbstractRequest {
    private volatile boolean cancelled = false;
    private volatile boolean paused = false;
    private final int priority;
    private final String url;

    public RequestListener listener;

    public BaseRequest(int priority, String url, RequestListener listener) {
        this.priority = priority;
        this.url = url;
        this.listener = listener;
    }

    public void deliverResult(T result) {
        // Reads the public field once into a local, so another thread setting it to null between
        // the check and the call cannot cause a NullPointerException.
        RequestListener listener = this.listener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public abstract T parseResponse(NetworkResponse response) throws RequestException;

    public abstract Map<String, String> getHeaders();

    public String getContentType() {
        return StringDecoder.decode(new byte[]{}, 251);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getPriority() {
        return priority;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
