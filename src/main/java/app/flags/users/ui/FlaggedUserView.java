/*
 * A flagged-user row that holds its child views and forwards a click to its presenter.
 * FlaggedUserItemView fills the view fields, and FlaggedUsersAdapter writes the data into them.
 */
package app.flags.users.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flag.users.FlaggedUsersFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.flag.FlaggedUser;

public class FlaggedUserView extends ConstraintLayout {
    public SimpleDraweeView profileImage;
    public TextView username;
    public TextView flagsNumber;
    public TextView flaggedContentNumber;
    public TextView bannedLabel;

    public final FlaggedUserActions presenter;

    public FlaggedUserView(Context context, FlaggedUserActions presenter) {
        super(context);
        this.presenter = presenter;
    }

    /**
     * The presenter is cast to FlaggedUsersFragment. A click therefore works only when the row was
     * created with that fragment as its presenter.
     */
    public void onFlaggedUserClick(FlaggedUser flaggedUser, View view) {
        ((FlaggedUsersFragment)this.presenter).openUserDetail(flaggedUser);
    }
}
