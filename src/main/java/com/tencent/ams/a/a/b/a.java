package com.tencent.ams.a.a.b;

/** One argument of a monitoring company: the value's key, the URL parameter name, whether it is sent. */
public class a {
    public String a;
    public String b;
    public boolean c;
    public boolean d;
}
