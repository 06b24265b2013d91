/*
 * Holds the child views of one review row, which InjectedReviewItemView fills. It also opens a
 * popup from the options button whose flag item hands the review to the fragment's flag dialog.
 */
package app.designer.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Review;

public class ReviewItemView extends ConstraintLayout {

    public SimpleDraweeView avatar;

    public TextView projectNameView;

    public TextView usernameView;

    public RatingBar ratingBar;

    public TextView commentView;

    public ImageView optionsButton;

    public final Context context;
    public final ReviewActions listener;

    public ReviewItemView(final Context context, final ReviewActions listener) {
        super(context);

        this.context = context;
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    public void showOptionsMenu(final Review review, final View view) {
        // The popup is anchored to optionsButton, not to the view argument.
        PopupMenu popup = new PopupMenu(context, optionsButton);
        popup.getMenuInflater().inflate(R.menu.flag_review_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            // Only the flag item acts, and it needs listener to be a ReviewsFragment because it is
            // cast to one; returning false reports the click as not consumed.
            if (item.getItemId() == R.id.flag_review) {
                ((ReviewsFragment) listener).showFlagDialog(review);
            }
            return false;
        });
        popup.show();
    }
}
