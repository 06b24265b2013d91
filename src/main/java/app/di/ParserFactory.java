package app.di;

import i.j.a.i.project.ProjectApi;
import i.j.a.i.project.ProjectSubmitter;
import i.j.a.i.repository.RevisionRemote;
import app.editor.imageoptions.FileUtils;

/**
 * Each get() builds a new ProjectSubmitter from the ProjectApi and RevisionRemote, resolved in
 * that order.
 */
public final class ParserFactory implements m.a.a {

	public ParserFactory(AppModule module, m.a.a<ProjectApi> firstProvider,
						 m.a.a<RevisionRemote> secondProvider) {
		this.module = module;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
	}

	public final AppModule module;

	public final m.a.a<ProjectApi> firstProvider;

	public final m.a.a<RevisionRemote> secondProvider;

	@Override
	public Object get() {

		ProjectApi firstParameter = this.firstProvider.get();
		RevisionRemote secondParameter = this.secondProvider.get();
		ProjectSubmitter retVal = new ProjectSubmitter(firstParameter, secondParameter);
		// new never yields null, so this check never throws.
		FileUtils.checkNotNull(
				retVal,
				"Cannot return null from a non-@Nullable @Provides method");
		return retVal;
	}
}
