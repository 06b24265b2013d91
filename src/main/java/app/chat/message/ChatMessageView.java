/*
 * Renders one chat message in one of three shapes: a system notice that hides the bubble area, or
 * a message bubble using either the sender-side or the receiver-side views. bind picks the shape.
 * setReceiverView and setSenderView show one side's views, hide the other side's, and then show
 * either text or an image depending on the message type. Image messages load through Fresco, and
 * the controller listener resizes the drawee each time an intermediate or final image arrives.
 */
package app.chat.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.text.format.DateFormat;
import android.view.Display;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.usecase.chat.model.UIChat;

import ui.common.DateFormatter;

public class ChatMessageView extends ConstraintLayout {

  /**
   * bind casts this to ChatFragment, so at runtime it must be a ChatFragment or bind throws
   * ClassCastException for system messages.
   */
  public final ChatEventListener viewModel;
  /**
   * Image click handlers cast this to ChatFragment to open the image dialog, so it must be one at
   * runtime.
   */
  public final ChatHost listener;

  public SimpleDraweeView senderProfileImage;
  public TextView senderText;
  public SimpleDraweeView senderImage;
  public TextView senderTime;

  public SimpleDraweeView receiverProfileImage;
  public TextView receiverText;
  public SimpleDraweeView receiverImage;
  public TextView receiverTime;

  public TextView serverResponseText;
  public ConstraintLayout messagesLayout;

  public DateFormatter dateFormatter;

  public ChatMessageView(Context context, ChatEventListener viewModel, ChatHost listener) {
    super(context);
    this.listener = listener;
    this.viewModel = viewModel;
    // Each message row spans the full width and is only as tall as its content.
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  private Point getSizeOfScreen() {
    // The view's Context must be an Activity, or this cast throws.
    Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return size;
  }

  /**
   * Landscape or square images get a width capped at two thirds of the screen width, and portrait
   * images get a height capped at one third of the screen height. The other side follows from the
   * aspect ratio. Example: on a 1080-wide screen, a 1600x900 image gives 1080/3*2 = 720, a width
   * of min(1600, 720) = 720, and a ratio of about 1.78. Integer division truncates before
   * doubling, so a 1000-wide screen gives 666.
   */
  public static void sizeImageView(ChatMessageView view, ImageInfo imageInfo, SimpleDraweeView draweeView, UIChat uiChat) {
    int w, h;
    // Without decoded image info, the dimensions carried in the UIChat are used instead.
    if (imageInfo == null) {
      w = uiChat.getImageWidth();
      h = uiChat.getImageHeight();
    } else {
      w = imageInfo.getWidth();
      h = imageInfo.getHeight();
    }
    float ratio = (float) w / h;
    if (w >= h) {
      int twoThirdsScreen = view.getSizeOfScreen().x / 3 * 2;
      draweeView.getLayoutParams().width = Math.min(w, twoThirdsScreen);
      draweeView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
      draweeView.setAspectRatio(ratio);
    } else {
      int oneThirdsScreen = view.getSizeOfScreen().y / 3;
      draweeView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
      draweeView.getLayoutParams().height = Math.min(h, oneThirdsScreen);
      draweeView.setAspectRatio(ratio);
    }
  }

  private void setReceiverView(UIChat uiChat) {
    // The unused profile image is INVISIBLE rather than GONE, so it still takes up its space in
    // the layout, while the other unused views collapse.
    senderProfileImage.setVisibility(INVISIBLE);
    senderText.setVisibility(GONE);
    senderImage.setVisibility(GONE);
    senderTime.setVisibility(GONE);
    receiverProfileImage.setVisibility(VISIBLE);
    receiverProfileImage.setImageURI(uiChat.getMessageCreator().getImage());
    receiverTime.setVisibility(VISIBLE);
    // Shows the creation time as 24-hour hours:minutes.
    receiverTime.setText(DateFormat.format("HH:mm", dateFormatter.parseTimestamp(uiChat.getCreationTime())).toString());
    // Any ordinal other than 0 or 1 leaves the text and image views exactly as an earlier bind
    // left them.
    switch (uiChat.getType().ordinal()) {
      case 0: // text message
        receiverText.setVisibility(VISIBLE);
        receiverText.setText(uiChat.getContent());
        receiverImage.setVisibility(GONE);
        break;
      case 1: // image message
        loadImage(uiChat, receiverImage);
        // The content doubles as the image URI that is passed to the dialog.
        receiverImage.setOnClickListener(view -> ((ChatFragment) listener).showImageDialog(uiChat.getContent()));
        receiverImage.setVisibility(VISIBLE);
        receiverText.setVisibility(GONE);
        break;
    }
  }

  private void setSenderView(UIChat uiChat) {
    // Mirror of setReceiverView with the sides swapped.
    receiverProfileImage.setVisibility(INVISIBLE);
    receiverText.setVisibility(GONE);
    receiverImage.setVisibility(GONE);
    receiverTime.setVisibility(GONE);
    senderProfileImage.setVisibility(VISIBLE);
    senderProfileImage.setImageURI(uiChat.getMessageCreator().getImage());
    senderTime.setVisibility(VISIBLE);
    senderTime.setText(DateFormat.format("HH:mm", dateFormatter.parseTimestamp(uiChat.getCreationTime())).toString());
    switch (uiChat.getType().ordinal()) {
      case 0: // text message
        senderText.setText(uiChat.getContent());
        senderText.setVisibility(VISIBLE);
        senderImage.setVisibility(GONE);
        break;
      case 1: // image message
        loadImage(uiChat, senderImage);
        senderImage.setOnClickListener(view -> ((ChatFragment) listener).showImageDialog(uiChat.getContent()));
        senderImage.setVisibility(VISIBLE);
        senderText.setVisibility(GONE);
        break;
    }
  }

  public void bind(final UIChat chat) {
    // A blocked-conversation system message hides the whole bubble area, shows its content as a
    // notice, and disables input on the fragment.
    if (MessageType.SYSTEM_CONVERSATION_BLOCKED == chat.getType()) {
      final String systemMessageText = chat.getContent();
      messagesLayout.setVisibility(GONE);
      serverResponseText.setVisibility(VISIBLE);
      serverResponseText.setText(systemMessageText);
      ((ChatFragment) viewModel).disableInput();
    } else {
      serverResponseText.setVisibility(GONE);
      // A recycled row may come from a system message, which hid the message views.
      messagesLayout.setVisibility(VISIBLE);
      // When the logged-in user sent the message, the receiver-side views are the ones used.
      if (chat.isLoggedUserSender()) {
        setReceiverView(chat);
      } else {
        setSenderView(chat);
      }
    }
  }

  public final void loadImage(UIChat chat, SimpleDraweeView view) {
    // Both callbacks resize the view, so the size is corrected when an intermediate image arrives
    // and again when the final image arrives.
    BaseControllerListener<Object> listener = new BaseControllerListener<Object>() {
      @Override
      public void onIntermediateImageSet(String s, Object o) {
        ImageInfo info = (ImageInfo) o;
        sizeImageView(ChatMessageView.this, info, view, chat);
      }
      @Override
      public void onFinalImageSet(String s, Object o, Animatable animatable) {
        ImageInfo info = (ImageInfo) o;
        sizeImageView(ChatMessageView.this, info, view, chat);
      }
    };
    // The message content is used as the image URI.
    AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
      .setUri(chat.getContent());
    controllerBuilder.setControllerListener(listener);
    // Setting a new controller replaces any earlier load on a recycled view.
    view.setController(controllerBuilder.build());
  }
}
