package com.tencent.ams.a.a.b;

import java.util.Map;

/** A monitoring company: its name, domain, signature, arguments and URL separators. */
public class Company {
    public String name;
    public Domain domain;
    public Signature signature;
    public Arguments arguments;
    public String separator;
    public String equalizer;
    public Map<String, String> values;
}
