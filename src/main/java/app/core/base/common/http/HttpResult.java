/*
 * A mutable holder filled through its setters and read back by callers; only isSuccessful derives
 * anything, and it reads the code alone.
 */
package app.core.base.common.http;

/** An HTTP response: code, message and the body as text or bytes. Failures carry code -1. */
public class HttpResult {
    private int code;
    private String message;
    private String body;
    private byte[] bytes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isSuccessful() {
        // Any 2xx code passes, so 204 succeeds while 300 and a failure's -1 do not.
        return code >= 200 && code < 300;
    }
}
