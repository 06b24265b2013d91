package app.flag.reasons;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds one row's child views and date formatter. A subclass assigns them after inflating.
 */
public class FlagReasonItemLayout extends ConstraintLayout {

  public DateFormatter dateFormatter;

  public SimpleDraweeView avatarView;
  public TextView usernameView;
  public TextView dateView;
  public TextView reasonView;

  public FlagReasonItemLayout(Context context) {
    super(context);
    // -1 and -2 are the platform's match-parent and wrap-content sizes. Each row spans the full
    // width and is as tall as its content.
    setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
  }
}
