/*
 * Shows one flagged review. onCreate reads the review id from the arguments and registers this
 * fragment with its own notifier. onCreateView keeps or inflates the review layout. onViewCreated
 * fires the notifier, so onViewChanged binds the five views, takes the logger and review service
 * from the app component and requests the review. The reply goes to showReview, or to handleError,
 * on the main thread. onDestroyView nulls the content view and every bound view.
 */
package app.flag.detail2;

import org.androidannotations.api.builder.FragmentBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.app.designer.ReviewService;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

public final class FlaggedReviewFragment extends FlaggedReviewBaseFragment
    implements HasViews, OnViewChangedListener {
  public View contentView;
  /**
   * Holds the listener from onCreate until onViewCreated fires it, which keeps view lookups until
   * after the view exists.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public FlaggedReviewFragment() {
    new HashMap<>();
  }

  public static FlaggedReviewFragment.Builder newBuilder() {
    return new FlaggedReviewFragment.Builder();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View contentView = this.contentView;
    // Returns null while no content view exists, so a lookup before onCreateView or after
    // onDestroyView finds nothing.
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // A missing reviewId leaves the field unchanged (null on a new instance), and that value is
    // requested.
    if (arguments != null && arguments.containsKey("reviewId")) {
      reviewId = arguments.getString("reviewId");
    }
    router = UniqueApplication_.instance;
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    contentView = super.onCreateView(inflater, container, bundle);
    if (contentView == null) {
      // The review layout is used only when the base class returns no view.
      contentView = inflater.inflate(R.layout.fragment_flagged_review, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    avatarView = null;
    contentNameView = null;
    usernameView = null;
    ratingBar = null;
    commentView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.profileImage);
    contentNameView = (TextView) hasViews.internalFindViewById(R.id.contentName);
    usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
    // The rating view in the layout must be a RatingBar, or this cast throws.
    ratingBar = (RatingBar) hasViews.internalFindViewById(R.id.rating);
    commentView = (TextView) hasViews.internalFindViewById(R.id.comment);
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    ReviewService service = reviewService = component.reviewServiceProvider.get();
    // The review is fetched on the io scheduler and delivered on the main thread to showReview or
    // handleError.
    disposables.add(service.api.getReview(reviewId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showReview, this::handleError));
  }

  public static class Builder extends FragmentBuilder<FlaggedReviewFragment.Builder, FlaggedReviewBaseFragment> {
    @Override
    public FlaggedReviewBaseFragment build() {
      FlaggedReviewBaseFragment fragment = new FlaggedReviewFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
