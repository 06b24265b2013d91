package app.di;

import com.dalnetra.sneakers.app.designer.DesignerRepository;
import com.dalnetra.sneakers.app.designer.DesignerRepository2;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() wraps the DesignerRepository from firstProvider in a new DesignerRepository2.
 */
public final class MapperFactory implements m.a.a {
	public final AppModule module;
	public final m.a.a<DesignerRepository> firstProvider;

	public MapperFactory(AppModule module, m.a.a<DesignerRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		DesignerRepository callArg = this.firstProvider.get();
		DesignerRepository2 retVal = new DesignerRepository2(callArg);
		// new never yields null, so this check never throws.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
