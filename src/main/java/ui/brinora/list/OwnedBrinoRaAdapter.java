/*
 * Adapter variant that takes its context and owner in the constructor, filling the inherited
 * context that createItemView needs.
 */
package ui.brinora.list;

import android.content.Context;

public final class OwnedBrinoRaAdapter
		extends BrinoRaAdapter {
	public Context context3;
	public Object owner;

	public OwnedBrinoRaAdapter(Context context, Object owner) {
		this.context3 = context;
		this.owner = owner;
		this.context = context;
	}
	
}
