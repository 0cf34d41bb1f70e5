package AdTypes.Sdk.core.base.net;

/** A blocking HTTP request's answer: the status code (-1 when it failed) and the body. */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
