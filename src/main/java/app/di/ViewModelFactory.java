/*
 * Each get() wraps the CommentRepository obtained from its provider in a new CommentService and
 * returns it as Object.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.comment.CommentRepository;
import com.dalnetra.sneakers.app.comment.CommentService;
import app.editor.imageoptions.FileUtils;

public final class ViewModelFactory implements Provider {
	public final AppModule module;
	public final Provider<CommentRepository> firstProvider;

	public ViewModelFactory(AppModule module, Provider<CommentRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// Resolved on every call, so each service gets whatever instance the provider's scoping
		// hands out.
		CommentRepository callArg = this.firstProvider.get();
		CommentService retVal = new CommentService(callArg);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
