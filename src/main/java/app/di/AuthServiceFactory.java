/*
 * Builds a fresh AuthRepository on every get(), first pulling a remote source and then a session
 * store from the two providers. It implements the raw Provider type, so the result is typed Object
 * and callers cast it.
 */
package app.di;

import javax.inject.Provider;

import app.auth.AuthRemoteSource;
import app.auth.AuthRepository;
import app.auth.AuthSessionStore;
import app.editor.imageoptions.FileUtils;

public final class AuthServiceFactory implements Provider {
	public final AppModule module;
	public final Provider<AuthRemoteSource> firstProvider;
	public final Provider<AuthSessionStore> secondProvider;

	public AuthServiceFactory(AppModule module, Provider<AuthRemoteSource> firstProvider,
							  Provider<AuthSessionStore> secondProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public Object get() {

		AuthRemoteSource firstArgument = this.firstProvider.get();
		AuthSessionStore secondArgument = this.secondProvider.get();
		AuthRepository retVal = new AuthRepository(firstArgument, secondArgument);
		// A new expression cannot yield null, so this check only ever receives a non-null
		// repository.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
