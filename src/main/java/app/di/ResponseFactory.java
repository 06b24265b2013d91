/*
 * Builds a new ReviewService around a ReviewRepository fetched from its provider on each get();
 * the constructor only stores the module and provider.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.designer.ReviewRepository;
import com.dalnetra.sneakers.app.designer.ReviewService;
import app.editor.imageoptions.FileUtils;

public final class ResponseFactory implements Provider {
	public ResponseFactory(AppModule module, Provider<ReviewRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	public final AppModule module;

	public final Provider<ReviewRepository> firstProvider;

	@Override
	public Object get() {

		ReviewRepository callArg = this.firstProvider.get();
		ReviewService retVal = new ReviewService(callArg);
		// The value passed here comes from a new expression, so it is never null.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
