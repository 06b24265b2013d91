package app.di;

import com.dalnetra.sneakers.app.api.AuthApiService;
import app.auth.FirebaseTokenSaver;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() builds a new FirebaseTokenSaver around firstProvider.
 */
public final class SessionFactory implements m.a.a {
	public final AppModule module;
	public final m.a.a<AuthApiService> firstProvider;

	public SessionFactory(AppModule module, m.a.a<AuthApiService> firstProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
	}

	@Override
	public Object get() {

		// The field itself is handed over rather than its get() result, so no AuthApiService is
		// resolved here.
		m.a.a<AuthApiService> firstParameter = this.firstProvider;
		FirebaseTokenSaver retVal = new FirebaseTokenSaver(firstParameter);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
