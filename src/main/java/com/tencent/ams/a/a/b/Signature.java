package com.tencent.ams.a.a.b;

/** A monitoring company's signature: the URL parameter it goes in. */
public class Signature {
    public String param;
}
