package com.vivo.mobilead.util;

/** Outcome of an attempted jump out of the ad: success, or a code and message telling why not. */
public class JumpResult {
    public boolean success = true;
    public int code;
    public String message;
}
