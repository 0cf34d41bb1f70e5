/*
 * Defines a Binder client contract for a remote identifier service with two calls: one returns a
 * string identifier and the other reports whether tracking is limited. Stub.asInterface turns an
 * IBinder into a usable instance. It returns the binder's own local object when that object
 * implements this interface, and otherwise wraps the binder in a Proxy. Each Proxy method writes
 * an interface token into a request Parcel, makes a blocking transaction with a fixed code, checks
 * the reply for a remote exception and then reads the result. If the remote side reports the
 * transaction as unhandled and the shared fallback Proxy.sDefaultImpl is set, the call goes to
 * that fallback instead.
 */
package com.vivo.mobilead.idsupplier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import guard.strings.strings.codec.codec.StringDecryptor;
import guard.strings.strings.codec.codec.StringDecoder;

public interface IdSupplierService extends IInterface {


    /**
     * Sent by Proxy as transaction code 2; the answer is true whenever the reply int is nonzero.
     */
    public boolean isTrackLimited() throws RemoteException;

    /**
     * Sent by Proxy as transaction code 1; the result is the string read from the reply, which can
     * be null if the remote side wrote null.
     */
    public String getIdentifier() throws RemoteException;


    /**
     * Holds the static entry points that adapt a raw IBinder to this interface; the nested Proxy
     * does the client-side marshalling.
     */
    public static abstract class Stub extends Binder implements com.vivo.mobilead.idsupplier.aidl.IdSupplierService {


        /**
         * Returns null for a null binder, so callers must null-check. Otherwise a new Proxy is
         * allocated on every call unless the binder already holds a local implementation.
         */
        public static com.vivo.mobilead.idsupplier.aidl.IdSupplierService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(StringDecoder.decode(
                    new byte[]{},
                    83));
            // In the same-process case the object is returned as is, so calls skip Parcel
            // marshalling entirely.
            if (((iin != null) && (iin instanceof com.vivo.mobilead.idsupplier.aidl.IdSupplierService))) {
                return ((com.vivo.mobilead.idsupplier.aidl.IdSupplierService) iin);
            }
            return new com.vivo.mobilead.idsupplier.aidl.IdSupplierService.Stub.Proxy(obj);
        }

        /**
         * Reads the shared static fallback; until something assigns Proxy.sDefaultImpl this
         * returns null and the fallback branches in Proxy never run.
         */
        public static com.vivo.mobilead.idsupplier.aidl.IdSupplierService getDefaultImpl() {
            return com.vivo.mobilead.idsupplier.aidl.IdSupplierService.Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements com.vivo.mobilead.idsupplier.aidl.IdSupplierService {
            /**
             * Every transaction is sent through this binder; asBinder also returns it so the proxy
             * can be handed back to Binder APIs.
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
            public String getIdentifier() throws RemoteException {
                // Both parcels come from Android's pool and must be recycled once. The finally
                // block does this on every exit path, including the early fallback return and a
                // thrown RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // The token goes first so the receiving side can check which interface the
                    // caller targets; no arguments follow it.
                    _data.writeInterfaceToken(StringDecryptor.decode(
                            new byte[]{},
                            173));
                    // Flags 0 make this a two-way call that blocks until the reply arrives; a
                    // false result means the remote side did not handle code 1.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    // The fallback is used only when the transaction is unhandled and a fallback
                    // exists; with no fallback, execution falls through and reads the reply as
                    // usual.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getIdentifier();
                    }
                    // Rethrows on this side any exception the remote side recorded in the reply,
                    // before any result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            /**
             * Process-wide fallback shared by every Proxy of this interface, read through
             * Stub.getDefaultImpl; it has no synchronization.
             */
            public static com.vivo.mobilead.idsupplier.aidl.IdSupplierService sDefaultImpl;

            @Override
            public boolean isTrackLimited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(
                            new byte[]{
                                    119,
                                    113,
                                    51,
                                    65,
                                    55,
                                    112,
                                    118,
                                    48,
                                    107,
                                    80,
                                    109,
                                    75,
                                    112,
                                    77,
                                    117,
                                    55,
                                    51,
                                    114,
                                    68,
                                    85,
                                    115,
                                    99,
                                    101,
                                    117,
                                    122,
                                    97,
                                    105,
                                    71,
                                    53,
                                    52,
                                    55,
                                    113,
                                    104,
                                    113,
                                    106,
                                    110,
                                    108,
                                    47,
                                    75,
                                    99,
                                    50,
                                    76,
                                    51,
                                    76,
                                    111,
                                    115,
                                    71,
                                    107,
                                    55,
                                    89,
                                    110,
                                    115,
                                    103,
                                    118,
                                    97,
                                    102,
                                    43,
                                    90,
                                    68,
                                    49,
                                    104,
                                    57,
                                    83,
                                    120,
                                    119,
                                    55,
                                    88,
                                    99,
                                    118,
                                    57,
                                    111,
                                    61,
                                    10},
                            161));
                    // Same request shape as getIdentifier but with transaction code 2, so the
                    // receiving side dispatches it separately.
                    boolean _status = remote.transact(2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isTrackLimited();
                    }
                    _reply.readException();
                    // Booleans travel as ints: a reply of 1 gives true and 0 gives false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
