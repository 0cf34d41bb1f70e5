package com.tencent.ams.a.a.b;

import java.util.List;

/** The monitoring config: the companies. */
public class g {
    public List<b> b;
}
