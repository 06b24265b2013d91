/*
 * Supplies the context that FlaggedUsersAdapter passes to new rows. The extra argument is only
 * stored.
 */
package app.flags.users.ui;

import android.content.Context;

public final class FlaggedUsersAdapterWrapper extends FlaggedUsersAdapter {

    public Context hostContext_;

    public Object extra_;

    public FlaggedUsersAdapterWrapper(Context context, Object extra) {
        this.hostContext_ = context;
        extra_ = extra;
        // createItemView reads this field.
        this.context = hostContext_;
    }

}
