/*
 * Base row view that renders one BrinoRa. bind stores the edition, then fills the image pager,
 * designer avatar and name, like count and icon, comments text and price. It also sets click
 * handlers that call back into BrinoRaFragment through the listener. The child-view fields must
 * already be set by a subclass before bind runs. A double tap on an image reaches onDoubleTapped
 * through ImagePagerAdapter's gesture detector.
 */
package app.brinora.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import app.ui.gesture.DoubleTapHandler;
import app.ui.gesture.GestureMarker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;
import com.dalnetra.sneakers.domain.profile.Designer;

import java.util.List;

public class BrinoRaView extends ConstraintLayout implements DoubleTapHandler {
    public SimpleDraweeView avatarView;
    public TextView usernameView;
    public TextView likesView;
    public TextView commentsView;
    public TextView priceView;
    public ImageView likeButton;
    public ViewPager imagePager;
    public TabLayout tabLayout;
    public TextView detailsView;

    public final Context appContext;
    /**
     * Always cast to BrinoRaFragment where used, so the listener passed in must be that
     * fragment.
     */
    public final GestureMarker listener;
    /**
     * The item last bound. onDoubleTapped and the like button's click read this field rather than
     * a captured value.
     */
    public BrinoRa edition;

    public BrinoRaView(Context context, GestureMarker listener) {
        super(context);
        this.appContext = context;
        this.listener = listener;
    }

    /**
     * A new adapter is made on each bind. The tabs are hidden only for exactly one image. An empty
     * list takes the visible branch and shows no tabs.
     */
    private void setUpViewPager(List<BrinoRaImage> images) {
        ImagePagerAdapter adapter = new ImagePagerAdapter(images, getContext(), this);
        imagePager.setAdapter(adapter);

        // Swipes on the tab strip are turned into page moves on the pager.
        tabLayout.setOnTouchListener(new TabSwipeListener(this));

        if (images.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setupWithViewPager(imagePager);
        }
    }

    @Override public void onDoubleTapped() {
        ((BrinoRaFragment) listener).toggleLike(edition);
    }

    public void bind(BrinoRa edition) {
        // Set first so that, on a recycled row, double taps and like clicks act on the current
        // item.
        this.edition = edition;
        final Typeface robotoCondensedLight = ResourcesCompat.getFont(appContext, R.font.roboto_condensed_light);

        usernameView.setTypeface(robotoCondensedLight, Typeface.BOLD);
        likesView.setTypeface(robotoCondensedLight, Typeface.BOLD);
        commentsView.setTypeface(robotoCondensedLight, Typeface.BOLD);

        setUpViewPager(edition.getImages());

        avatarView.setImageURI(edition.getDesigner().getImage());

        usernameView.setText(edition.getDesigner().getUsername());
        usernameView.setOnClickListener(v -> openQuaroVio(edition));
        avatarView.setOnClickListener(v -> openQuaroVio(edition));

        detailsView.setOnClickListener(v -> ((BrinoRaFragment) listener).openDetails(edition));

        int numberOfLikes = edition.getNumberOfLikes();
        // The count both picks the plural form and fills the format argument. For example, 1
        // selects the singular form and prints 1.
        likesView.setText(getContext().getResources().getQuantityString(R.plurals.likes, numberOfLikes, numberOfLikes));
        likeButton.setImageDrawable(ContextCompat.getDrawable(appContext, edition.isLiked() ? R.drawable.ic_liked_icon : R.drawable.ic_not_liked_icon));
        // Restores the button disabled by the like click once a rebind follows the request.
        likeButton.setEnabled(true);

        int numberOfComments = edition.getNumberOfComments();
        // Zero comments uses its own string; other counts go through the plural resource.
        String commentsTextString = numberOfComments == 0 ? getResources().getString(R.string.zero_comments) :
                getResources().getQuantityString(R.plurals.view_comments, numberOfComments, numberOfComments);
        commentsView.setText(commentsTextString);
        commentsView.setOnClickListener(v -> ((BrinoRaFragment) listener).openComments(edition));

        // The price is passed as the format argument of the euro_sign string.
        priceView.setText(getContext().getString(R.string.euro_sign, edition.getPrice()));
    }

    /**
     * A null designer makes QuaroVioDirections throw IllegalArgumentException before any
     * navigation.
     */
    public final void openQuaroVio(BrinoRa brinoRa) {
        Fragment fragment = (BrinoRaFragment) listener;
        Designer designer = brinoRa.getDesigner();
        QuaroVioDirections directions = new QuaroVioDirections(designer, null);
        Navigation.findNavController(fragment.requireActivity(), R.id.usernameTextView).navigate(directions);
    }
}
