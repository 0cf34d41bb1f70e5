/*
 * Stand-in for the AIDL contract of the game-center app (its client callback): the app hands this binder to
 * the service, which sends its commands back through it. Written as the Java that aidl would generate.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy writes the interface token, then packageName, commandKey and jsonArg, and transacts;
 * Stub.onTransact checks the token and reads them back in that order, so both orders must change
 * together. asInterface gives the local object for an in-process binder, else a Proxy.
 */
public interface IClient extends IInterface {

    void commandToClient(String packageName, int commandKey, String jsonArg) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";
        static final int TRANSACTION_COMMAND = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IClient) {
                return (IClient) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_COMMAND) {
                data.enforceInterface(DESCRIPTOR);
                commandToClient(data.readString(), data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IClient {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void commandToClient(String packageName, int commandKey, String jsonArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(commandKey);
                    data.writeString(jsonArg);
                    remote.transact(TRANSACTION_COMMAND, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
