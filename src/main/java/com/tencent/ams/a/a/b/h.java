package com.tencent.ams.a.a.b;

/** A monitoring company's signature: the URL parameter it goes in. */
public class h {
    public String b;
}
