package app.di;

import com.dalnetra.sneakers.app.designer.ReviewRepository;
import com.dalnetra.sneakers.app.designer.ReviewService;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() wraps the ReviewRepository from firstProvider in a new ReviewService.
 */
public final class ResponseFactory implements m.a.a {
	public ResponseFactory(AppModule module, m.a.a<ReviewRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	public final AppModule module;

	public final m.a.a<ReviewRepository> firstProvider;

	@Override
	public Object get() {

		ReviewRepository callArg = this.firstProvider.get();
		ReviewService retVal = new ReviewService(callArg);
		// new never yields null, so this check never throws.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
