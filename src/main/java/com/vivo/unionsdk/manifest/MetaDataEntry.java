package com.vivo.unionsdk.manifest;

/** A meta-data name and the value the template asks for. */
public class MetaDataEntry extends ComponentInfo {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
