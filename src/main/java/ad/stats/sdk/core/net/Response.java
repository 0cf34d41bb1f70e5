package ad.stats.sdk.core.net;

/** An HTTP answer: its status code and body ("" when the request failed). */
public class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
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
