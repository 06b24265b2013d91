/*
 * Exposes DesignerService creation through the raw Provider interface, so get() is typed Object
 * and callers cast the result.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.designer.DesignerRepository;
import com.dalnetra.sneakers.app.designer.DesignerService;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() wraps the DesignerRepository from firstProvider in a new DesignerService.
 */
public final class MapperFactory implements Provider {
	public final AppModule module;
	public final Provider<DesignerRepository> firstProvider;

	public MapperFactory(AppModule module, Provider<DesignerRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// The repository is fetched on every call rather than captured at construction, so the
		// provider's scoping decides whether services share one.
		DesignerRepository callArg = this.firstProvider.get();
		DesignerService retVal = new DesignerService(callArg);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
