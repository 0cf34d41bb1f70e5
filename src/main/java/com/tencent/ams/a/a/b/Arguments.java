package com.tencent.ams.a.a.b;

import java.util.List;

/** The arguments of a monitoring company. */
public class Arguments {
    public List<Argument> list;
}
