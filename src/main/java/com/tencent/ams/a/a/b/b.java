package com.tencent.ams.a.a.b;

import java.util.Map;

/** A monitoring company: its name, domain, signature, arguments and URL separators. */
public class b {
    public String a;
    public d b;
    public h c;
    public c e;
    public String f;
    public String g;
    public Map<String, String> i;
}
