/*
 * Makes a flag reason row inflate its own layout and bind its four child views. The constructor
 * registers the row with its own notifier and creates the date formatter. onFinishInflate then
 * inflates the item layout into this view and fires the notifier, and its callback onViewChanged
 * finds the avatar, username, date and reason views. Until onFinishInflate runs, those view fields
 * are null.
 */
package app.flag.reasons;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;


public final class FlagReasonItemView extends FlagReasonItemLayout
    implements HasViews, OnViewChangedListener {
  /**
   * Guards against inflating the layout twice when onFinishInflate is called more than once.
   */
  public boolean inflated = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public FlagReasonItemView(Context context) {
    super(context);
    // Register with this view's notifier while the dependencies are set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    dateFormatter = new DateFormatter(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches this row's own subtree, which holds the children inflated in onFinishInflate.
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Inflate the item layout only once, then bind the child views.
    if (!inflated) {
      inflated = true;
      ViewGroup.inflate(getContext(), R.layout.item_view_flag_reason, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.profileImage);
    usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
    dateView = (TextView) hasViews.internalFindViewById(R.id.date);
    reasonView = (TextView) hasViews.internalFindViewById(R.id.reason);
  }
}
