/*
 * Builds a ProfileUpdater from four collaborators on each get(): profile service, session store,
 * image source and chat image uploader, resolved from the providers in that order. A new updater
 * is made per call, and the raw Provider type means callers receive Object.
 */
package app.di;

import javax.inject.Provider;

import app.auth.AuthSessionStore;
import app.injection.profile.ProfileService;
import app.injection.profile.ProfileUpdater;
import i.j.a.i.upload.ChatImageUploader;
import app.image.ImageSource;
import app.editor.imageoptions.FileUtils;

public final class ValidatorFactory implements Provider {
	public final AppModule module;
	public final Provider<ProfileService> firstProvider;
	public final Provider<AuthSessionStore> secondProvider;
	public final Provider<ImageSource> thirdProvider;
	public final Provider<ChatImageUploader> fourthProvider;

	public ValidatorFactory(AppModule module, Provider<ProfileService> firstProvider,
							Provider<AuthSessionStore> secondProvider,
							Provider<ImageSource> thirdProvider,
							Provider<ChatImageUploader> fourthProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
	}

	@Override
	public Object get() {

		ProfileService firstParameter = this.firstProvider.get();
		AuthSessionStore secondParameter = this.secondProvider.get();
		ImageSource thirdParameter = this.thirdProvider.get();
		ChatImageUploader fourthParameter = this.fourthProvider.get();
		// Here the image source comes before the uploader, unlike in UseCaseFactory; each position
		// must follow ProfileUpdater's parameter list.
		ProfileUpdater retVal = new ProfileUpdater(firstParameter, secondParameter, thirdParameter, fourthParameter);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
