package app.chat.message;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import s.a.a.b.c;
import ui.common.DateFormatter;

public final class ChatMessageInflatedView extends ChatMessageView implements s.a.a.b.a, s.a.a.b.b {

  public final c binder = new c();
  public boolean inflated = false;

  public ChatMessageInflatedView(Context context, ChatViewModel viewModel, ChatHost listener) {
    super(context, viewModel, listener);
    // The static c.b is pointed at this view's binder only for the two calls below, then restored,
    // so the previous value is back once the constructor returns.
    final c prev = c.b;
    c.b = this.binder;
    c.b(this);
    dateFormatter = new DateFormatter(getContext(), null);
    c.b = prev;
  }

  @Override
  public <T extends View> T m(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes the layout inflate into this view only once. A second inflate would add a
    // duplicate set of children.
    if (!this.inflated) {
      this.inflated = true;
      inflate(getContext(), R.layout.item_view_chat, this);
      // Runs after inflation so that the child views it looks up already exist.
      this.binder.a(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void z(s.a.a.b.a finder) {
    // Each cast throws ClassCastException if the layout's view with that id has a different type.
    this.senderProfileImage = (com.facebook.drawee.view.SimpleDraweeView) finder.m(R.id.senderProfileImageView);
    this.senderText = (android.widget.TextView) finder.m(R.id.senderTextMessage);
    this.senderImage = (com.facebook.drawee.view.SimpleDraweeView) finder.m(R.id.senderImage);
    this.senderTime = (android.widget.TextView) finder.m(R.id.senderTime);
    this.receiverProfileImage = (com.facebook.drawee.view.SimpleDraweeView) finder.m(R.id.receiverProfileImageView);
    this.receiverText = (android.widget.TextView) finder.m(R.id.receiverTextMessage);
    this.receiverImage = (com.facebook.drawee.view.SimpleDraweeView) finder.m(R.id.receiverImage);
    this.receiverTime = (android.widget.TextView) finder.m(R.id.receiverTime);
    this.serverResponseText = (android.widget.TextView) finder.m(R.id.serverResponseTextView);
    this.messagesLayout = (androidx.constraintlayout.widget.ConstraintLayout) finder.m(R.id.messagesLayout);
  }
}
