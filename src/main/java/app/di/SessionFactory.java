/*
 * Creates a new token saver on each get(), handing it the AuthApiService provider itself.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.api.AuthApiService;
import app.auth.FirebaseTokenSaver;
import app.editor.imageoptions.FileUtils;

public final class SessionFactory implements Provider {
	public final AppModule module;
	public final Provider<AuthApiService> firstProvider;

	public SessionFactory(AppModule module, Provider<AuthApiService> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// The Provider, not its value, is passed on, so no AuthApiService is resolved here; the
		// saver decides when to call get().
		Provider<AuthApiService> firstParameter = this.firstProvider;
		FirebaseTokenSaver retVal = new FirebaseTokenSaver(firstParameter);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
