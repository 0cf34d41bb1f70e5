/*
 * Binds to a remote service named by decoded package, class and action strings, waits for its
 * binder, and makes one raw transaction whose reply string is the device identifier. The
 * ServiceConnection callback and getDeviceId meet at a one-slot blocking queue: the callback puts
 * the binder there and getDeviceId takes it. The caller's package name goes along as an intent
 * extra. A failed bind or transaction gives an empty string, and the service is unbound after
 * every transaction attempt.
 */
package com.vivo.mobilead.antifraud.detection.battery;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public final class ServiceDeviceIdSource extends DeviceIdSource {
    private final Context context;
    private ServiceConnection serviceConnection;

    public ServiceDeviceIdSource(Context context) {
        // Hands the connected service's binder over to the waiting caller
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    ServiceDeviceIdSource.getBinderQueue(ServiceDeviceIdSource.this).put(binder);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    /**
     * With capacity one, a put blocks while an earlier binder is still in the queue. A take blocks
     * the calling thread until the callback delivers a binder.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 29));
        intent.setAction(StringDecoder2.decode(new byte[]{}, 48));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 134), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it isn't running. A
        // false result means there is no connection, so nothing is waited for.
        if (this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Blocks until onServiceConnected delivers the binder
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 240));
                    // Transaction code 3 with flags 0 is a synchronous call. readException
                    // rethrows any error the service wrote to the reply, and the catch below turns
                    // it into an empty string.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.serviceConnection);
                    return result;
                } catch (Throwable t) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.serviceConnection);
                    return "";
                }
            } catch (Exception ignored) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Lets the anonymous ServiceConnection reach the private queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceDeviceIdSource source) {
        return source.binderQueue;
    }
}
