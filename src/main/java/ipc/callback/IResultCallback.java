/*
 * Binder glue for a single one-way call. Stub is the receiving side: it unpacks the parcel and
 * calls deliverResult on its own implementation. Proxy is the sending side for a remote binder,
 * and asInterface chooses between the local object and a Proxy. Both sides must write and read the
 * parcel in the same order: interface token, result code, a 1 or 0 presence flag, then the bundle.
 */
package ipc.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of ParcelableCallback: one one-way call that hands a result code and bundle back.
 */
public interface IResultCallback extends IInterface {

    void deliverResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        /**
         * Must be the same string on both ends; enforceInterface rejects a parcel whose token
         * differs.
         */
        static final String DESCRIPTOR = "ipc.callback.IResultCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Within the same process the binder is the Stub itself, so calls reach it directly
            // without any parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IResultCallback ? (IResultCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including the framework's interface query, is left to Binder's own
            // handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            // The flag Proxy writes says whether a bundle follows; 0 gives a null bundle.
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            deliverResult(resultCode, resultData);
            return true;
        }

        static class Proxy implements IResultCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void deliverResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    data.writeInt(resultData != null ? 1 : 0);
                    if (resultData != null) {
                        resultData.writeToParcel(data, 0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed and exceptions thrown by deliverResult on the far side never reach
                    // this caller.
                    remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
