package app.di;

import com.dalnetra.sneakers.app.comment.CommentRepository;
import com.dalnetra.sneakers.app.comment.CommentService;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() wraps the CommentRepository from firstProvider in a new CommentService.
 */
public final class ViewModelFactory implements m.a.a {
	public final AppModule module;
	public final m.a.a<CommentRepository> firstProvider;

	public ViewModelFactory(AppModule module, m.a.a<CommentRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		CommentRepository callArg = this.firstProvider.get();
		CommentService retVal = new CommentService(callArg);
		// new never yields null, so this check never throws.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
