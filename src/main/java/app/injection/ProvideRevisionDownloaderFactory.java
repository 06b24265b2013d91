/*
 * Builds a RevisionDownloader on each call to get() by resolving four dependencies: the remote
 * source, the download path provider, the region repository and the file handler. They go to the
 * constructor in that order. Each call resolves all four providers again and creates a new
 * downloader, and no instance is kept.
 */
package app.injection;

import app.di.AppModule;
import app.editor.imageoptions.FileUtils;

import i.j.a.i.repository.DownloadPathProvider;
import i.j.a.i.repository.FileHandler;
import i.j.a.i.repository.RegionRepository;
import i.j.a.i.repository.RevisionDownloader;
import i.j.a.i.repository.RevisionRemote;

public final class ProvideRevisionDownloaderFactory implements javax.inject.Provider {
    public final AppModule module;
    public final javax.inject.Provider<RevisionRemote> revisionRemoteProvider;
    public final javax.inject.Provider<DownloadPathProvider> downloadPathProviderProvider;
    public final javax.inject.Provider<RegionRepository> regionRepositoryProvider;
    public final javax.inject.Provider<FileHandler> fileHandlerProvider;

    /**
     * Providers are stored unresolved, and none of them is asked for a value until get() runs.
     */
    public ProvideRevisionDownloaderFactory(AppModule appModule, javax.inject.Provider<RevisionRemote> revisionRemoteProvider, javax.inject.Provider<DownloadPathProvider> downloadPathProviderProvider, javax.inject.Provider<RegionRepository> regionRepositoryProvider, javax.inject.Provider<FileHandler> fileHandlerProvider) {
        this.module = appModule;
        this.revisionRemoteProvider = revisionRemoteProvider;
        this.downloadPathProviderProvider = downloadPathProviderProvider;
        this.regionRepositoryProvider = regionRepositoryProvider;
        this.fileHandlerProvider = fileHandlerProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        RevisionRemote revisionRemote = this.revisionRemoteProvider.get();
        DownloadPathProvider downloadPathProvider = this.downloadPathProviderProvider.get();
        RegionRepository regionRepository = this.regionRepositoryProvider.get();
        FileHandler fileHandler = this.fileHandlerProvider.get();
        // The module check comes after all four providers have been resolved, so a null module
        // throws NullPointerException only once their get() calls have run.
        if (appModule == null) {
            throw null;
        }
        // The constructor takes positional arguments of distinct types, in the same order in which
        // they were resolved above.
        RevisionDownloader revisionDownloader = new RevisionDownloader(revisionRemote, downloadPathProvider, regionRepository, fileHandler);
        FileUtils.checkNotNull(revisionDownloader, "Cannot return null from a non-@Nullable @Provides method");
        return revisionDownloader;
    }
}
