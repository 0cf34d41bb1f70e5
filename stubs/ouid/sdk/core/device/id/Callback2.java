/*
 * Stand-in for the open-id service's AIDL contract (the interface the device's id-service app
 * serves): one call, query(package, signature digest, id type) -> the id. Stub is the service
 * side, Proxy the client side that sends the call through the bound IBinder.
 */
package ouid.sdk.core.device.id;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Callback2 extends IInterface {
    String query(String pkg, String sign, String type) throws RemoteException;

    abstract class Stub extends Binder implements Callback2 {
        static final String DESCRIPTOR = "ouid.sdk.core.device.id.Callback2";
        static final int TRANSACTION_QUERY = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The client side of a bound service: always a Proxy, which the caller casts to. */
        public static Callback2 asInterface(IBinder binder) {
            return binder == null ? null : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_QUERY) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String result = query(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        public static class Proxy implements Callback2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String query(String pkg, String sign, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkg);
                    data.writeString(sign);
                    data.writeString(type);
                    remote.transact(TRANSACTION_QUERY, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
