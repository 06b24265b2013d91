package app.flag.detail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.main.core.AppComponent;
import app.main.core.data.review.ReviewService;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

/**
 * Builds on the base fragment. Adds reading the reviewId argument, inflating the layout, binding
 * the views and loading the review.
 */
public final class FlaggedReviewFragment extends FlaggedReviewBaseFragment
    implements s.a.a.b.a, s.a.a.b.b {
  public View contentView;
  public final s.a.a.b.c viewNotifier = new s.a.a.b.c();

  public FlaggedReviewFragment() {
    new HashMap<>();
  }

  public static FlaggedReviewFragment.Builder newBuilder() {
    return new FlaggedReviewFragment.Builder();
  }

  @Override
  public void K0(View view, Bundle bundle) {
    viewNotifier.a(this);
  }

  @Override
  public <T extends View> T m(int id) {
    View contentView = this.contentView;
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void m0(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    s.a.a.b.c previousNotifier = s.a.a.b.c.b;
    s.a.a.b.c.b = viewNotifier;
    s.a.a.b.c.b(this);
    Bundle arguments = m;
    // reviewId stays null when the argument is missing, and that value is what getReview receives.
    if (arguments != null && arguments.containsKey("reviewId")) {
      reviewId = arguments.getString("reviewId");
    }
    application = UniqueApplication_.instance;
    // Runs while this fragment's notifier is still current. The previous one is restored only
    // afterwards.
    super.m0(bundle);
    s.a.a.b.c.b = previousNotifier;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // A layout from the superclass takes precedence. fragment_flagged_review is inflated only when
    // it returns null.
    contentView = super.q0(inflater, container, bundle);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_flagged_review, container, false);
    }
    return contentView;
  }

  @Override
  public void s0() {
    // Every bound view is cleared with contentView, so none is kept after the layout has gone.
    L = true;
    contentView = null;
    avatarView = null;
    contentNameView = null;
    usernameView = null;
    ratingBar = null;
    commentView = null;
  }

  @Override
  public void z(s.a.a.b.a hasViews) {
    avatarView = (SimpleDraweeView) hasViews.m(R.id.profileImage);
    contentNameView = (TextView) hasViews.m(R.id.contentName);
    usernameView = (TextView) hasViews.m(R.id.username);
    ratingBar = (RatingBar) hasViews.m(R.id.rating);
    commentView = (TextView) hasViews.m(R.id.comment);
    AppComponent component = (AppComponent) application.component;
    logger = component.loggerProvider.get();
    ReviewService service = reviewService = component.reviewServiceProvider.get();
    // Starts after the views are bound, so showReview has views to write into.
    disposables.c(service.api.getReview(reviewId)
        .n(l.b.t.a.b_3).k(l.b.o.a.a.a())
        .l(this::showReview, this::handleError));
  }

  public static class Builder extends s.a.a.a.c<FlaggedReviewFragment.Builder, FlaggedReviewBaseFragment> {
  }
}
