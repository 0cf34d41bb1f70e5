/*
 * Stand-in for the AIDL contract of the game-center app's command service, which the game binds to. Written as
 * the Java that aidl would generate; the service itself belongs to the game-center app (see GameCenterService
 * for the plain stand-in that tests bind).
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, String type, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    boolean checkApkAbility(String ability, String packageName, String extra) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
        static final int TRANSACTION_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REGISTER_CLIENT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_REGISTER_DEATH = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_CHECK_ABILITY = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_DO_COMMAND = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_REGISTER_CALLBACK:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                            IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                            ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_REGISTER_CLIENT:
                    data.enforceInterface(DESCRIPTOR);
                    registerClient(IClient.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(),
                            data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_REGISTER_DEATH:
                    data.enforceInterface(DESCRIPTOR);
                    registerProcessDeath(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_CHECK_ABILITY:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = checkApkAbility(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_DO_COMMAND:
                    data.enforceInterface(DESCRIPTOR);
                    doCommand(data.readInt(), data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                         int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
                Parcel data = start();
                data.writeString(packageName);
                data.writeStrongBinder(accountCallBack == null ? null : accountCallBack.asBinder());
                data.writeStrongBinder(payCallBack == null ? null : payCallBack.asBinder());
                data.writeInt(orientation);
                data.writeStrongBinder(singlePayCallBack == null ? null : singlePayCallBack.asBinder());
                call(TRANSACTION_REGISTER_CALLBACK, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String packageName, String type, int mode, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(client == null ? null : client.asBinder());
                data.writeString(packageName);
                data.writeString(type);
                data.writeInt(mode);
                data.writeInt(sdkVersion);
                call(TRANSACTION_REGISTER_CLIENT, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(token);
                data.writeString(packageName);
                call(TRANSACTION_REGISTER_DEATH, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String ability, String packageName, String extra) throws RemoteException {
                Parcel data = start();
                data.writeString(ability);
                data.writeString(packageName);
                data.writeString(extra);
                Parcel reply = call(TRANSACTION_CHECK_ABILITY, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void doCommand(int commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                Parcel data = start();
                data.writeInt(commandKey);
                data.writeString(jsonArg);
                data.writeString(packageName);
                data.writeInt(sdkVersion);
                call(TRANSACTION_DO_COMMAND, data).recycle();
            }
        }
    }
}
