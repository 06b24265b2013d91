/*
 * Row layout for one flag reason. Its views and date formatter are fields that a subclass assigns
 * and the adapter fills in.
 */
package app.flag.reasons;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.common.DateFormatter;

import com.facebook.drawee.view.SimpleDraweeView;

public class FlagReasonItemLayout extends ConstraintLayout {

  /**
   * Used by the adapter to show each reason's creation time as a date only.
   */
  public DateFormatter dateFormatter;

  public SimpleDraweeView avatarView;
  public TextView usernameView;
  public TextView dateView;
  public TextView reasonView;

  public FlagReasonItemLayout(Context context) {
    super(context);
    // Each row spans the full width and is as tall as its content.
    setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT));
  }
}
