/*
 * Binds to a fixed service component and makes a raw Binder transaction to read one string,
 * returning an empty string if binding or the transaction fails. The ServiceConnection built in
 * the constructor passes the connected IBinder to fetchOaid through a one-slot blocking queue, so
 * fetchOaid's take() waits until onServiceConnected has run. The intent action, component names
 * and interface token come from StringDecoder and StringDecoder2 calls.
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

public final class OaidServiceFetcher extends OaidFetcher {

    /**
     * Capacity 1 means a second put blocks until the earlier binder has been taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private ServiceConnection connection;
    private Context context;

    public OaidServiceFetcher(Context context) {

        connection = new ServiceConnection() {

            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    binderQueue.put(service);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {

            }
        };

        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.timer(new byte[]{}, 146));
        intent.setComponent(new ComponentName(
                StringDecoder.listener(new byte[]{}, 169),
                StringDecoder.listener(new byte[]{}, 205)));
        String oaid = "";
        // If bindService returns false, the method returns the empty string without waiting on the
        // queue.
        boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bindResult) {
            try {
                // Blocks until the service connection delivers the binder
                IBinder iBinder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 162));
                    // Transaction code 3 with flags 0 is a synchronous call. readException
                    // rethrows any exception the remote side wrote into the reply, which lands in
                    // the Throwable catch and leaves oaid empty.
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable ignored) {

                } finally {
                    // Both pooled Parcels go back to the pool whether or not the transaction
                    // succeeded.
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception ignored) {

            }
        }
        return oaid;
    }
}
