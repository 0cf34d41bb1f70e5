/*
 * Reads the static fields of a class whose name is decoded at run time, and returns their string
 * values keyed by lower-cased field name. The flag chooses which accepted-name string is used, and
 * whether one extra named field is read first and stored under its own key. Exceptions are
 * swallowed, so a failure part way keeps only the entries gathered before it.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.ReflectUtils;
import com.vivo.mobilead.antifraud.util.StringCodec;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class ReflectionInfoCollector {

    @SuppressWarnings("rawtypes")
    public static HashMap<String, String> collectStaticFields(final boolean needSystemProperty) {
        final HashMap<String, String> result = new HashMap();
        try {
            String className = StringCodec.decodeString(StringDecoder2.decode(new byte[]{}, 44));
            Field[] declaredFieldArr = ReflectUtils.getDeclaredFields(className);
            if (needSystemProperty) {
                try {
                    // This read has its own catch, so a missing or unreadable field does not stop
                    // the loop below.
                    final Object propertyValue = ReflectUtils.getFieldValue(
                            className, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 255)));
                    if (null != propertyValue) {
                        result.put(StringCodec
                                        .decodeString(StringDecoder2.decode(new byte[]{}, 7)),
                                        propertyValue.toString());
                    }
                } catch (Throwable ignored) {
                }
            }
            // collectParam is one string and contains() is a substring test, so a field named, for
            // example, "ID" is kept whenever "id" appears anywhere inside it.
            String collectParam = StringCodec.decodeString(needSystemProperty ?
                    StringDecoder2.decode(new byte[]{}, 2) : StringDecoder2.decode(new byte[]{}, 59));
            for (Field declaredField : declaredFieldArr) {
                declaredField.setAccessible(true);
                String str = declaredField.getName().toLowerCase();
                if (collectParam.contains(str)) {
                    // get(null) only works for static fields; a matching instance field or a null
                    // value throws, and the outer catch then ends the loop.
                    result.put(str, declaredField.get(null).toString());
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
