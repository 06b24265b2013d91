/*
 * Each get() obtains an ImageSource and builds a new BitmapCompressor around it; nothing is
 * cached, so every call yields a distinct compressor.
 */
package app.di;

import javax.inject.Provider;

import i.j.a.i.image.BitmapCompressor;
import app.image.ImageSource;
import app.editor.imageoptions.FileUtils;

public final class FormatterFactory implements Provider {
	public final AppModule module;
	public final Provider<ImageSource> firstProvider;

	public FormatterFactory(AppModule module, Provider<ImageSource> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// Resolved per call, so the ImageSource provider's own scoping decides whether compressors
		// share one source.
		ImageSource callArg = this.firstProvider.get();
		BitmapCompressor retVal = new BitmapCompressor(callArg);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
