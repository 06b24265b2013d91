/*
 * Resolves a FlagRepository from its provider and wraps it in a new FlagService on each get(),
 * returned as Object through the raw Provider type.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.flag.FlagRepository;
import com.dalnetra.sneakers.app.flag.FlagService;
import app.editor.imageoptions.FileUtils;

public final class ConverterFactory implements Provider {
	public final AppModule module;
	public final Provider<FlagRepository> firstProvider;

	public ConverterFactory(AppModule module, Provider<FlagRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		FlagRepository callArg = this.firstProvider.get();
		FlagService retVal = new FlagService(callArg);
		// The freshly constructed service is never null, so this check is only handed a non-null
		// value.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
