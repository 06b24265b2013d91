/*
 * Provides ConversationService instances through the raw Provider type, so consumers receive
 * Object and cast it; no instance is kept between calls.
 */
package app.di;

import javax.inject.Provider;

import com.dalnetra.sneakers.app.conversation.ConversationRepository;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() wraps the ConversationRepository from firstProvider in a new ConversationService.
 */
public final class RepositoryFactory implements Provider {
	public final AppModule module;
	public final Provider<ConversationRepository> firstProvider;

	public RepositoryFactory(AppModule module, Provider<ConversationRepository> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// Calling get() here, not in the constructor, defers resolving the repository until a
		// service is actually requested.
		ConversationRepository callArg = this.firstProvider.get();
		ConversationService retVal = new ConversationService(callArg);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
