/*
 * Combines a ProjectApi and a RevisionRemote, fetched in that order, into a new ProjectSubmitter
 * on each get(). The fields are declared after the constructor but are all final and set there.
 */
package app.di;

import javax.inject.Provider;

import i.j.a.i.project.ProjectApi;
import i.j.a.i.project.ProjectSubmitter;
import i.j.a.i.repository.RevisionRemote;
import app.editor.imageoptions.FileUtils;

public final class ParserFactory implements Provider {

	public ParserFactory(AppModule module, Provider<ProjectApi> firstProvider,
						 Provider<RevisionRemote> secondProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	public final AppModule module;

	public final Provider<ProjectApi> firstProvider;

	public final Provider<RevisionRemote> secondProvider;

	@Override
	public Object get() {

		ProjectApi firstParameter = this.firstProvider.get();
		RevisionRemote secondParameter = this.secondProvider.get();
		// Arguments go in the positions the ProjectSubmitter constructor takes: API first,
		// revision remote second.
		ProjectSubmitter retVal = new ProjectSubmitter(firstParameter, secondParameter);
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
