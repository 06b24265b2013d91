/*
 * Builds a new LegalRepository on every get() from a LegalRemoteService and a ForegroundChecker,
 * resolved in that order from the two providers, and returns it as Object through the raw Provider
 * type.
 */
package app.di;

import javax.inject.Provider;

import app.injection.legal.LegalRemoteService;
import app.injection.legal.LegalRepository;
import i.j.a.appstate.ForegroundChecker;
import app.editor.imageoptions.FileUtils;

public final class StorageFactory implements Provider {
	public final AppModule module;
	public final Provider<LegalRemoteService> firstProvider;
	public final Provider<ForegroundChecker> secondProvider;

	public StorageFactory(AppModule module, Provider<LegalRemoteService> firstProvider,
						  Provider<ForegroundChecker> secondProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	@Override
	public Object get() {

		LegalRemoteService firstParameter = this.firstProvider.get();
		ForegroundChecker secondParameter = this.secondProvider.get();
		// Argument order matches the LegalRepository constructor: remote service first, foreground
		// checker second.
		LegalRepository retVal = new LegalRepository(firstParameter, secondParameter);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
