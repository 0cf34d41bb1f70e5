// Stand-in for the VirtualView renderer's string table: an attribute name's id is its hash code, as templates key them.
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
