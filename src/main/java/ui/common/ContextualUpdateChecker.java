/*
 * Binds an UpdateChecker to the given context, copying it into the inherited context field that
 * version lookups read.
 */
package ui.common;

import android.content.Context;

public final class ContextualUpdateChecker extends UpdateChecker {
	public Context appContext;
	public Object payload;

	public ContextualUpdateChecker(Context appContext, Object payload) {
		this.appContext = appContext;
		this.payload = payload;
		this.context = appContext;
	}
}
