/*
 * Each get() returns a new CommandManager built with no arguments; no provider is consulted.
 */
package app.di;

import javax.inject.Provider;

import app.command.apply.CommandManager;
import app.editor.imageoptions.FileUtils;

public final class HttpClientFactory implements Provider {
	public final AppModule module;

	public HttpClientFactory(AppModule module) {
		this.module = module;
	}

	@Override
	public Object get() {

		CommandManager retVal = new CommandManager();
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
