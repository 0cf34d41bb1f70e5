/*
 * Gets an identifier by reflection. The constructor loads a class by name and creates an instance
 * of it. requestIdentifier calls one method of that instance with the context and reports the
 * String result, or any error, to the callback exactly once. isSupported only says whether the
 * instance was created.
 */
package com.vivo.mobilead.identifier.reflect;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import com.vivo.mobilead.device.IdentifierCallback;
import com.vivo.mobilead.device.IdentifierException;
import com.vivo.mobilead.device.IdentifierProvider;
import com.vivo.mobilead.device.Logger;

public class ReflectIdProvider implements IdentifierProvider {
    private final Context context;
    /**
     * Null when loading or creating the instance failed. Both isSupported and requestIdentifier
     * depend on it.
     */
    private Object provider;
    private Class<?> providerClass;

    @SuppressLint("PrivateApi")
    public ReflectIdProvider(Context context) {
        this.context = context;

        try {
            providerClass = Class.forName(StringDecoder.decode(new byte[]{}, 149));
            // newInstance needs an accessible no-argument constructor. A failure is logged and
            // leaves provider null, while providerClass may already be set.
            provider = providerClass.newInstance();
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    // Invokes the provider's identifier method reflectively with the context as its only argument.
    private String readIdentifier() throws
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException {

        Class[] paramTypes = new Class[]{Context.class};
        // getMethod finds only public methods, inherited ones included. It throws
        // NoSuchMethodException for any other.
        Method method = providerClass.getMethod(StringDecoder.decode(new byte[]{}, 73), paramTypes);


        // A non-String result throws ClassCastException, which requestIdentifier catches like any
        // other exception.
        return (String) method.invoke(provider, context);
    }

    @Override
    public boolean isSupported() {
        return provider != null;
    }

    @Override
    public void requestIdentifier(IdentifierCallback callback) {
        // A null context or callback returns without calling back, so the caller gets no result at
        // all.
        if (context == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (providerClass == null || provider == null) {
            callback.onFailure(new IdentifierException(StringDecoder.decode(new byte[]{}, 4)));
            return;
        }

        try {
            String oaid = readIdentifier();

            // Null or empty counts as failure. It is thrown so the catch below reports it through
            // onFailure like a reflection error.
            if (oaid == null || oaid.length() == 0) {
                throw new IdentifierException(StringDecoder.decode(new byte[]{}, 213));
            }

            Logger.log(StringDecoder2.decode(new byte[]{}, 28) + oaid);
            callback.onSuccess(oaid);

        } catch (Exception e) {
            Logger.log(e);
            // Every exception reaches the callback, including an InvocationTargetException that
            // wraps a throw inside the target method. Success and failure exclude each other.
            callback.onFailure(e);
        }
    }
}
