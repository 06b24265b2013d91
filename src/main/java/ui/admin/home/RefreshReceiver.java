package ui.admin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import l.b.o.a.a;

public class RefreshReceiver extends BroadcastReceiver {

    public final AdminHomeActivity activity;

    public RefreshReceiver(AdminHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Any broadcast refetches the terms URL. A successful reply goes to handleUrlResponse, and any
     * error is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.disposables.c(activity.api.service
                .getTermsUrl()
                .n(l.b.t.a.b_3)
                .k(a.a())
                .l(activity::handleUrlResponse,
                        activity::logError));
    }
}
