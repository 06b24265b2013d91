/*
 * Project list adapter that keeps a host context and an owner object, and sets the inherited
 * context that is used when row views are created.
 */
package project.details.item;

import android.content.Context;

public final class ContextualProjectListAdapter extends ProjectListAdapter {

	public Context hostContext;
	public Object owner;

	public ContextualProjectListAdapter(Context hostContext, Object owner) {
		this.hostContext = hostContext;
		this.owner = owner;
		super.context = hostContext;
	}
}
