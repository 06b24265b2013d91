package app.di;

import javax.inject.Provider;

import app.injection.brinora.BrinoRaService;
import app.injection.brinora.BrinoRaUploader;
import i.j.a.i.upload.ChatImageUploader;
import app.image.ImageSource;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() builds a new BrinoRaUploader. The service, image source and uploader are
 * resolved in that order and passed by position.
 */
public final class ManagerFactory implements Provider {
	public final AppModule module;
	public final Provider<BrinoRaService> firstProvider;
	public final Provider<ImageSource> secondProvider;
	public final Provider<ChatImageUploader> thirdProvider;

	public ManagerFactory(AppModule module, Provider<BrinoRaService> firstProvider,
						  Provider<ImageSource> secondProvider,
						  Provider<ChatImageUploader> thirdProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
	}

	@Override
	public Object get() {

		BrinoRaService firstParameter = this.firstProvider.get();
		ImageSource secondParameter = this.secondProvider.get();
		ChatImageUploader thirdParameter = this.thirdProvider.get();
		// The argument order must match the BrinoRaUploader constructor.
		BrinoRaUploader retVal = new BrinoRaUploader(firstParameter, secondParameter, thirdParameter);
		// new never yields null, so this check never throws.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
