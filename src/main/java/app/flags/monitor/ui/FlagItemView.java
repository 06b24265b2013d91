/*
 * Adds the flagged user's profile image and username to the base flag row, and picks which of two
 * text views shows the flag reason. Its three view fields are filled by a subclass after
 * inflation, and bind reads all of them.
 */
package app.flags.monitor.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.flag.ui.FlagClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.flag.Flag;

public class FlagItemView extends app.flag.ui.FlagItemView {

    public SimpleDraweeView profileImage;
    public TextView username;
    public TextView multipleReasons;

    public FlagItemView(Context context, FlagClickListener listener) {
        super(context, listener);
    }

    @Override
    public void bind(Flag item) {
        super.bind(item);
        this.profileImage.setImageURI(item.getFlaggedUser().getProfileImageUri());
        this.username.setText(item.getFlaggedUser().getUsername());
        // A reason equal to "Multiple" in any letter case goes to multipleReasons and hides
        // reasonText. Any other reason goes to reasonText and hides multipleReasons, so exactly
        // one of the two is visible after each bind.
        if(item.getFlagReason().equalsIgnoreCase("Multiple")){
            this.multipleReasons.setVisibility(View.VISIBLE);
            this.multipleReasons.setText(item.getFlagReason());
            this.reasonText.setVisibility(View.GONE);
        }else{
            this.multipleReasons.setVisibility(View.GONE);
            this.reasonText.setVisibility(View.VISIBLE);
            this.reasonText.setText(item.getFlagReason());
        }
    }
}
