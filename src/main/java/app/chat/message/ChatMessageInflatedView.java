/*
 * Builds a chat message row whose child views are inflated on first finish-inflate and then wired
 * into the public fields of ChatMessageView. The constructor registers this view as a listener on
 * its own binder. onFinishInflate inflates the layout once and then notifies the binder, which
 * calls onViewChanged, which looks up each child by id through internalFindViewById. Until that
 * has happened every view field is null, so bind in ChatMessageView must not run before
 * onFinishInflate.
 */
package app.chat.message;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ui.common.DateFormatter;

public final class ChatMessageInflatedView extends ChatMessageView implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
  /**
   * Guards against inflating the layout a second time if onFinishInflate is called again.
   */
  public boolean inflated = false;

  public ChatMessageInflatedView(Context context, ChatEventListener viewModel, ChatHost listener) {
    super(context, viewModel, listener);
    // The current notifier is pointed at this view's binder only for the two calls below, then
    // restored, so the previous value is back once the constructor returns.
    final OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(this.binder);
    // Registration goes to this view's own binder, so the notifyViewChanged call in
    // onFinishInflate reaches onViewChanged here.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    dateFormatter = new DateFormatter(getContext(), null);
    OnViewChangedNotifier.replaceNotifier(prev);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!this.inflated) {
      this.inflated = true;
      // Passing this as the root attaches the layout's children directly into this
      // ConstraintLayout.
      inflate(getContext(), R.layout.item_view_chat, this);
      // Children now exist, so the lookups in onViewChanged can find them by id.
      this.binder.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Each cast must match the view type in the layout, or a ClassCastException follows; an id
    // absent from the layout leaves that field null.
    this.senderProfileImage = (com.facebook.drawee.view.SimpleDraweeView) finder.internalFindViewById(R.id.senderProfileImageView);
    this.senderText = (android.widget.TextView) finder.internalFindViewById(R.id.senderTextMessage);
    this.senderImage = (com.facebook.drawee.view.SimpleDraweeView) finder.internalFindViewById(R.id.senderImage);
    this.senderTime = (android.widget.TextView) finder.internalFindViewById(R.id.senderTime);
    this.receiverProfileImage = (com.facebook.drawee.view.SimpleDraweeView) finder.internalFindViewById(R.id.receiverProfileImageView);
    this.receiverText = (android.widget.TextView) finder.internalFindViewById(R.id.receiverTextMessage);
    this.receiverImage = (com.facebook.drawee.view.SimpleDraweeView) finder.internalFindViewById(R.id.receiverImage);
    this.receiverTime = (android.widget.TextView) finder.internalFindViewById(R.id.receiverTime);
    this.serverResponseText = (android.widget.TextView) finder.internalFindViewById(R.id.serverResponseTextView);
    this.messagesLayout = (androidx.constraintlayout.widget.ConstraintLayout) finder.internalFindViewById(R.id.messagesLayout);
  }
}
