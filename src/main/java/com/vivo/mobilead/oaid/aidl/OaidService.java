/*
 * Defines a Binder client contract for a remote OAID service that exposes the OAID string and a
 * support flag. Stub.asInterface returns the binder's local implementation when one exists, and
 * otherwise a Proxy around the binder. Each Proxy method writes an interface token, makes a
 * blocking transaction with a fixed code, rethrows any remote exception from the reply and reads
 * the result. When the remote side reports the transaction as unhandled and Proxy.sDefaultImpl is
 * set, the call is delegated to that shared fallback.
 */
package com.vivo.mobilead.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import guard.strings.strings.codec.codec.StringDecryptor;
import guard.strings.strings.codec.codec.StringDecoder;

public interface OaidService extends IInterface {

    /**
     * Sent by Proxy as transaction code 3; the string comes straight from the reply and can be
     * null.
     */
    String getOAID() throws RemoteException;

    /**
     * Sent by Proxy as transaction code 1; true when the reply int is nonzero.
     */
    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements OaidService {


        /**
         * Cast an IBinder object into an com.vivo.mobilead.oaid.aidl.OaidService interface,
         * generating a proxy if needed.
         */
        public static OaidService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj==null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(
                    new byte[]{},
                    111));
            // A binder living in this process returns its own object here, which avoids Parcel
            // marshalling.
            if (((iin!=null)&&(iin instanceof OaidService))) {
                return ((OaidService)iin);
            }
            return new OaidService.Stub.Proxy(obj);
        }

        /**
         * Returns null until Proxy.sDefaultImpl is assigned, which disables the fallback path in
         * both Proxy methods.
         */
        public static OaidService getDefaultImpl() {
            return OaidService.Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements OaidService {
            /**
             * The binder every transaction is sent through, also exposed by asBinder.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Pooled parcels; the finally block recycles each one exactly once, even on the
                // early fallback return or an exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(
                            new byte[]{},
                            252));
                    // Blocking two-way call with code 3; transact returns false when the remote
                    // side did not handle it.
                    boolean _status = remote.transact(3, _data, _reply, 0);
                    // Delegation needs both an unhandled transaction and a configured fallback;
                    // otherwise the reply is read normally.
                    if (!_status&&getDefaultImpl()!=null) {
                        return getDefaultImpl().getOAID();
                    }
                    // Rethrows any exception the remote side wrote into the reply header.
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Process-wide fallback shared by all Proxy instances of this interface; it has no
             * synchronization.
             */
            public static OaidService sDefaultImpl;

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token precedes everything else so the receiving side can verify the
                    // target interface; no arguments are written after it.
                    _data.writeInterfaceToken(StringDecryptor.decode(
                            new byte[]{
                                    -81,
                                    -64,
                                    -83,
                                    -125,
                                    -30,
                                    -111,
                                    -28,
                                    -105,
                                    -71,
                                    -44,
                                    -89,
                                    -58,
                                    -24,
                                    -69,
                                    -50,
                                    -66,
                                    -50,
                                    -94,
                                    -57,
                                    -86,
                                    -49,
                                    -95,
                                    -43,
                                    -76,
                                    -58,
                                    -65,
                                    -5,
                                    -78,
                                    -10,
                                    -40,
                                    -111,
                                    -43,
                                    -68,
                                    -40,
                                    -103,
                                    -16,
                                    -108,
                                    -8,
                                    -79,
                                    -33,
                                    -85,
                                    -50,
                                    -68,
                                    -38,
                                    -69,
                                    -40,
                                    -67},
                            204));
                    // Code 1 routes this request to the support check on the receiving side.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status&&getDefaultImpl()!=null) {
                        return getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // The flag is read back as an int: 1 gives true and 0 gives false.
                    _result = _reply.readInt()!=0;
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
