/*
 * Adapter variant taking its context and owner in the constructor, filling the inherited context
 * that createItemView needs.
 */
package ui.flagged.edition;

import android.content.Context;

public final class OwnedFlaggedImageAdapter
		extends FlaggedImageAdapter {
	public Context context2;
	public Object owner;

	public OwnedFlaggedImageAdapter(Context context, Object owner) {
		this.context2 = context;
		this.owner = owner;
		this.context = context;
	}
	
}
