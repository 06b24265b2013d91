/*
 * Reports whether the device currently has a connected active network, asking ConnectivityManager
 * through the given context.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityNetworkChecker implements NetworkChecker {
    public final Context context;

    public ConnectivityNetworkChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service gives false instead of throwing. A null active network also
        // gives false.
        if (connectivityManager == null) {
            return false;
        }
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
