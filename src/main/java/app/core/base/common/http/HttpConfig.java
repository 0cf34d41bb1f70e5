package app.core.base.common.http;

/** Timeouts of the HTTP client, in seconds. */
public class HttpConfig {
    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
}
