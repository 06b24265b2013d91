package app.di;

import app.auth.AuthSessionStore;
import app.chat.ChatRemoteSource;
import app.chat.ChatUseCase;
import i.j.a.i.upload.ChatImageUploader;
import app.image.ImageSource;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() builds a new ChatUseCase. The five fields are resolved in declaration order and
 * passed by position.
 */
public final class UseCaseFactory implements m.a.a {
	public final AppModule module;
	public final m.a.a<ChatRemoteSource> firstProvider;
	public final m.a.a<AuthSessionStore> secondProvider;
	public final m.a.a<s.d.d> thirdProvider;
	public final m.a.a<ChatImageUploader> fourthProvider;
	public final m.a.a<ImageSource> fifthProvider;

	public UseCaseFactory(AppModule module, m.a.a<ChatRemoteSource> firstProvider,
						  m.a.a<AuthSessionStore> secondProvider, m.a.a<s.d.d> thirdProvider,
						  m.a.a<ChatImageUploader> fourthProvider,
						  m.a.a<ImageSource> fifthProvider) {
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
		s.d.d thirdArgument = this.thirdProvider.get();
		ChatImageUploader fourthArgument = this.fourthProvider.get();
		ImageSource fifthArgument = this.fifthProvider.get();
		// The argument order must match the ChatUseCase constructor; reordering fields alone does
		// not change what gets passed.
		ChatUseCase retVal = new ChatUseCase(firstArgument, secondArgument,
				thirdArgument, fourthArgument, fifthArgument);
		// new never yields null, so this check never throws here.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
