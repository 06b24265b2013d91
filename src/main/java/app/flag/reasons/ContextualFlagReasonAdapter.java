/*
 * Creates a FlagReasonAdapter whose context is already set, so createItemView can build rows, and
 * stores the payload alongside it.
 */
package app.flag.reasons;

import android.content.Context;

public final class ContextualFlagReasonAdapter extends FlagReasonAdapter {

  public Context ownerContext;

  public Object payload;

  public ContextualFlagReasonAdapter(Context context, Object payload) {
    this.ownerContext = context;
    this.payload = payload;
    super.context = ownerContext;
  }
}
