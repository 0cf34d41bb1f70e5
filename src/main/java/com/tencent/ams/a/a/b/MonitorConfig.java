package com.tencent.ams.a.a.b;

import java.util.List;

/** The monitoring config: the companies. */
public class MonitorConfig {
    public List<Company> companies;
}
