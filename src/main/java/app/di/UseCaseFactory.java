/*
 * Assembles a ChatUseCase from five collaborators: chat remote source, session store, ModelMapper,
 * chat image uploader and image source. Each get() resolves all five providers in that fixed order
 * and constructs a new use case, so nothing is cached here and sharing depends only on how each
 * provider is scoped. The result is returned as Object through the raw Provider type.
 */
package app.di;

import javax.inject.Provider;
import org.modelmapper.ModelMapper;

import app.auth.AuthSessionStore;
import app.chat.ChatRemoteSource;
import app.chat.ChatUseCase;
import i.j.a.i.upload.ChatImageUploader;
import app.image.ImageSource;
import app.editor.imageoptions.FileUtils;

public final class UseCaseFactory implements Provider {
	public final AppModule module;
	public final Provider<ChatRemoteSource> firstProvider;
	public final Provider<AuthSessionStore> secondProvider;
	public final Provider<ModelMapper> thirdProvider;
	public final Provider<ChatImageUploader> fourthProvider;
	public final Provider<ImageSource> fifthProvider;

	public UseCaseFactory(AppModule module, Provider<ChatRemoteSource> firstProvider,
						  Provider<AuthSessionStore> secondProvider, Provider<ModelMapper> thirdProvider,
						  Provider<ChatImageUploader> fourthProvider,
						  Provider<ImageSource> fifthProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
	}

	@Override
	public Object get() {

		ChatRemoteSource firstArgument = this.firstProvider.get();
		AuthSessionStore secondArgument = this.secondProvider.get();
		ModelMapper thirdArgument = this.thirdProvider.get();
		ChatImageUploader fourthArgument = this.fourthProvider.get();
		ImageSource fifthArgument = this.fifthProvider.get();
		// Arguments are positional; each one must stay in step with ChatUseCase's parameter list,
		// since the generic provider types only catch swaps between differing types.
		ChatUseCase retVal = new ChatUseCase(firstArgument, secondArgument,
				thirdArgument, fourthArgument, fifthArgument);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
