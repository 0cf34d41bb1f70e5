package com.tencent.ams.a.a.b;

/** One argument of a monitoring company: the value's key, the URL parameter name, whether it is sent. */
public class Argument {
    public String key;
    public String param;
    public boolean encode;
    public boolean include;
}
