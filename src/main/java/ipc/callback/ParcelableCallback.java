package ipc.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class that can be used as a callback for a remote call using Android interprocess
 * communication. Implement the [.onResult] method and write
 * an instance of your implementation class to a [Parcel] to transmit it
 * to the remote service.
 *
 */
@SuppressLint("BanParcelableUsage")
public class ParcelableCallback implements Parcelable {

    /**
     * Handler on which results are posted; when null, results are delivered directly
     */
    public final Handler handler = null;

    /**
     * IPC implementation
     */
    public IResultCallback binder;

    /**
     * Creates a [ParcelableCallback] from the given [Parcel] created by a previous
     * call to [.writeToParcel]
     */
    public ParcelableCallback(Parcel parcel) {
        // asInterface yields the local stub in-process or a proxy otherwise, so re-parceling a
        // received callback forwards the same remote binder.
        binder = IResultCallback.Stub.asInterface(parcel.readStrongBinder());
    }

    /**
     * The binder interface to be used for RPC calls.
     */
    public class CallbackStub extends IResultCallback.Stub {

        @Override
        public void deliverResult(int resultCode, Bundle resultData) {
            // The handler field is always null, so onResult runs directly on the thread that
            // invoked deliverResult.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onResult(resultCode, resultData);
            }
        }
    }


    /**
     * This method is invoked when the remote caller has submitted the result data.
     *
     * @param resultCode The result code from the remote method call
     * @param resultData The payload of the callback
     */
    public void onResult(int resultCode, Bundle resultData) {

    }

    /**
     * Instances rebuilt from a parcel hold only the binder; overriding onResult on them has no
     * effect on the sender.
     */
    public static final Parcelable.Creator<ParcelableCallback> CREATOR =
            new Parcelable.Creator() {
                @Override
                public Object createFromParcel(Parcel parcel) {
                    return new ParcelableCallback(parcel);
                }

                @Override
                public Object[] newArray(int size) {
                    return new ParcelableCallback[size];
                }
            };


    @Override
    public int describeContents() {
        // No file descriptors are written, only a binder.
        return 0;
    }

    /**
     * Write call back to parcel.
     *
     * @param parcel parcel
     * @param flags  flags
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Lazily creates one stub under the lock, so repeated writes send the same binder
        // identity.
        synchronized (this) {
            if (binder == null) {
                binder = new CallbackStub();
            }
            parcel.writeStrongBinder(binder.asBinder());
        }
    }

    public class ResultRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        /**
         * Call caller callback {@link #onResult(int, Bundle)}.
         */
        @Override
        public void run() {
            // Runs the outer instance's onResult with the captured values when posted through a
            // handler.
            onResult(resultCode, resultData);
        }
    }
}
