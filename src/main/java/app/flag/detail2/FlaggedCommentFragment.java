package app.flag.detail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.core.AppComponent;
import app.main.core.data.comment.CommentService;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import java.util.HashMap;

/**
 * Builds on the base fragment. Adds reading the commentId argument, inflating the layout, binding
 * the views and loading the comment.
 */
public final class FlaggedCommentFragment extends FlaggedCommentBaseFragment
    implements s.a.a.b.a, s.a.a.b.b {
  public View contentView;
  public final s.a.a.b.c viewNotifier = new s.a.a.b.c();

  public FlaggedCommentFragment() {
    new HashMap<>();
  }

  public static FlaggedCommentFragment.Builder newBuilder() {
    return new FlaggedCommentFragment.Builder();
  }

  @Override
  public void K0(View view, Bundle bundle) {
    viewNotifier.a(this);
  }

  @Override
  public <T extends View> T m(int id) {
    View contentView = this.contentView;
    // contentView is null before creation and after teardown. Lookups then return null instead of
    // throwing.
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void m0(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    s.a.a.b.c previousNotifier = s.a.a.b.c.b;
    s.a.a.b.c.b = viewNotifier;
    s.a.a.b.c.b(this);
    Bundle arguments = m;
    // commentId stays null when the argument is missing, and that value is what getComment
    // receives.
    if (arguments != null && arguments.containsKey("commentId")) {
      commentId = arguments.getString("commentId");
    }
    application = UniqueApplication_.instance;
    // Runs while this fragment's notifier is still current. The previous one is restored only
    // afterwards.
    super.m0(bundle);
    s.a.a.b.c.b = previousNotifier;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // A layout from the superclass takes precedence. fragment_flagged_comment is inflated only
    // when it returns null.
    contentView = super.q0(inflater, container, bundle);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_flagged_comment, container, false);
    }
    return contentView;
  }

  @Override
  public void s0() {
    // The views are cleared with contentView, so nothing keeps references to a layout that has
    // gone.
    L = true;
    contentView = null;
    avatarView = null;
    usernameView = null;
    commentView = null;
  }

  @Override
  public void z(s.a.a.b.a hasViews) {
    avatarView = (SimpleDraweeView) hasViews.m(R.id.profileImage);
    usernameView = (TextView) hasViews.m(R.id.username);
    commentView = (TextView) hasViews.m(R.id.flaggedComment);
    AppComponent component = (AppComponent) application.component;
    logger = component.loggerProvider.get();
    CommentService service = repository = component.commentServiceProvider.get();
    // Starts after the views are bound, so showComment has views to write into.
    disposables.c(service.api.getComment(commentId)
        .n(l.b.t.a.b_3).k(l.b.o.a.a.a())
        .l(this::showComment, this::handleError));
  }

  public static class Builder extends s.a.a.a.c<FlaggedCommentFragment.Builder, FlaggedCommentBaseFragment> {
  }
}
