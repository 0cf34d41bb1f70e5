package com.vivo.unionsdk.manifest;

/** A meta-data element read from the manifest template. */
public class ManifestItem extends MetaDataEntry {

    public ManifestItem(String name, String value) {
        super(name, value);
    }
}
