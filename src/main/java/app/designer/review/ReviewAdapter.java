/*
 * Shows Review items in a RecyclerView. createItemView builds an InjectedReviewItemView and forces
 * its inflation so the row's view fields exist. onBindViewHolder copies one review into those
 * fields and points the row's options button at the flag menu for that review.
 */
package app.designer.review;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.profile.Review;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class ReviewAdapter extends BaseRecyclerAdapter<Review> {

    /**
     * Passed into each row when it is created, so it must be set before rows are made; rows
     * created earlier keep the value they were given.
     */
    public ReviewActions listener;

    public final Context context;

    public ReviewAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        InjectedReviewItemView itemView = new InjectedReviewItemView(this.context, this.listener);
        // Calling onFinishInflate here inflates the row layout and fills the view fields; without
        // it onBindViewHolder would read null fields.
        itemView.onFinishInflate();
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewItemView view = (ReviewItemView) ((BoundViewHolder) holder).view;

        final Review review = items.get(position);

        view.avatar.setImageURI(review.getReviewer().getImage());
        view.projectNameView.setText(review.getProjectName());
        view.projectNameView.setTypeface(ResourcesCompat.getFont(view.context, R.font.roboto_condensed_light), Typeface.BOLD);
        view.usernameView.setText(review.getReviewer().getUsername());
        view.ratingBar.setRating(review.getRating());
        view.commentView.setText(review.getComment());

        // The click listener is replaced on each bind, so a recycled row opens the menu for the
        // review it now shows.
        view.optionsButton.setOnClickListener((menu) -> view.showOptionsMenu(review, menu));
    }
}
