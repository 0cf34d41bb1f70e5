/*
 * Config model with three public string fields that toString joins in order label, value, extra.
 */
package app.hook.channel.vivo.model;

import app.hook.proxy.base.service.vivo.model.ConfigModel;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.TextDecoder;

public class SdkConfig implements ConfigModel {
    public String label;
    public String value;
    public String extra;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes and the text closes with a brace; a null field
        // prints as null.
        return StringDecoder.decode(new byte[]{}, 23) + label + '\'' +
                TextDecoder.decode(new byte[]{}, 217) + value + '\'' +
                TextDecoder.decode(new byte[]{}, 162) + extra + '\'' +
                '}';
    }

    public void setLabel(String sdk) {
        this.label = sdk;
    }

    public void setValue(String sdk) {
        this.value = sdk;
    }

    public void setExtra(String sdk) {
        this.extra = sdk;
    }
}
