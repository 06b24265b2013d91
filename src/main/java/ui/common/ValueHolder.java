/*
 * Keeps the value given at construction in a public mutable field.
 */
package ui.common;

import android.content.Context;

public final class ValueHolder {
	public ValueHolder(Context context, Object value) {
		this.value = value;
	}

	public Object value;
}
