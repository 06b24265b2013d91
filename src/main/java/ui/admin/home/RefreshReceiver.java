/*
 * On each broadcast it receives, fetches a URL via fetchTerms on the io scheduler and passes it on
 * the main thread to the activity's handleUrlResponse, with logError on failure. The subscription
 * joins the activity's disposables, so onDestroy cancels it.
 */
package ui.admin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RefreshReceiver extends BroadcastReceiver {

    public final AdminHomeActivity activity;

    public RefreshReceiver(AdminHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.disposables.add(activity.api.remoteService
                .fetchTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::handleUrlResponse,
                        activity::logError));
    }
}
