package com.tencent.ams.a.a.b;

/** The domain a monitoring company's URLs end with. */
public class Domain {
    public String name;
}
