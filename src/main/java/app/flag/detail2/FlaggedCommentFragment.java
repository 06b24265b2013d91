/*
 * Shows a flagged comment by tying the base fragment to the AndroidAnnotations view-binding
 * lifecycle. onCreate reads the comment id from the arguments and registers this fragment with its
 * own notifier. onCreateView keeps or inflates the layout. onViewCreated then fires the notifier,
 * and its callback onViewChanged finds the views, takes the logger and comment service from the
 * app component and requests the comment. The reply reaches showComment, or handleError, on the
 * main thread. onDestroyView drops every view reference so the next view starts fresh.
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
import android.widget.TextView;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.app.comment.CommentService;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

public final class FlaggedCommentFragment extends FlaggedCommentBaseFragment
    implements HasViews, OnViewChangedListener {
  public View contentView;
  /**
   * Holds the listener registered in onCreate until onViewCreated fires it, so view lookups run
   * only once the view exists.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public FlaggedCommentFragment() {
    new HashMap<>();
  }

  public static FlaggedCommentFragment.Builder newBuilder() {
    return new FlaggedCommentFragment.Builder();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    viewNotifier.notifyViewChanged(this);
  }

  /**
   * Looks ids up in the current content view, so it finds nothing before onCreateView or after
   * onDestroyView.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    View contentView = this.contentView;
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // Without a commentId argument, the field keeps its earlier value (null on a new instance),
    // and that value is what gets requested.
    if (arguments != null && arguments.containsKey("commentId")) {
      commentId = arguments.getString("commentId");
    }
    router = UniqueApplication_.instance;
    super.onCreate(bundle);
    // Puts back the notifier that was active before, so listeners registered later do not land on
    // this fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    contentView = super.onCreateView(inflater, container, bundle);
    // The comment layout is inflated only when the base class supplies no view, and it is not
    // attached to the container here.
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_flagged_comment, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView = null;
    avatarView = null;
    usernameView = null;
    commentView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.profileImage);
    usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
    commentView = (TextView) hasViews.internalFindViewById(R.id.flaggedComment);
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    CommentService service = repository = component.commentServiceProvider.get();
    disposables.add(service.api.getComment(commentId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showComment, this::handleError));
  }

  public static class Builder extends FragmentBuilder<FlaggedCommentFragment.Builder, FlaggedCommentBaseFragment> {
    @Override
    public FlaggedCommentBaseFragment build() {
      FlaggedCommentBaseFragment fragment = new FlaggedCommentFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
