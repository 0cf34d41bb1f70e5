/*
 * Mutable result filled through setters: code starts at 0, and msg and data stay null until set.
 * RealNameResult extends it with its own fields.
 */
package com.vivo.unionsdk.net;

/** A parsed server answer: code, message and data. */
public class LoadResult {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
