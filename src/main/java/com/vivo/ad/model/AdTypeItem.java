package com.vivo.ad.model;

/** One ad kind the server set up: its type code and its slot id. */
public class AdTypeItem {
    public int type;
    public String id;

    public AdTypeItem() {
    }

    public AdTypeItem(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
