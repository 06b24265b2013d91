package app.flag.reasons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import s.a.a.b.c;

/**
 * Row view for one flag reason. It inflates its own layout and assigns the inherited child view
 * fields.
 */
public final class FlagReasonItemView extends FlagReasonItemLayout
    implements s.a.a.b.a, s.a.a.b.b {
  public boolean inflated = false;
  public final c viewNotifier = new c();

  public FlagReasonItemView(Context context) {
    super(context);
    // Register with this view's notifier while the dependencies are set up.
    c previousNotifier = c.b;
    c.b = viewNotifier;
    c.b(this);
    dateFormatter = new DateFormatter(getContext(), null);
    c.b = previousNotifier;
  }

  @Override
  public <T extends View> T m(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Inflate the item layout only once, then bind the child views.
    if (!inflated) {
      // Set before inflating, so repeated calls never add a second copy of the layout.
      inflated = true;
      ViewGroup.inflate(getContext(), R.layout.item_view_flag_reason, this);
      viewNotifier.a(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void z(s.a.a.b.a hasViews) {
    // These ids come from item_view_flag_reason. A missing id leaves its field null.
    avatarView = (SimpleDraweeView) hasViews.m(R.id.profileImage);
    usernameView = (TextView) hasViews.m(R.id.username);
    dateView = (TextView) hasViews.m(R.id.date);
    reasonView = (TextView) hasViews.m(R.id.reason);
  }
}
