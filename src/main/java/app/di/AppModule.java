/*
 * Carries one Android Context, fixed at construction, in a public final field.
 */
package app.di;

import android.content.Context;

public class AppModule {

	public final Context context;

	public AppModule(Context context) {
		this.context = context;
	}
}
