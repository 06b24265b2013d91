package app.injection;

import app.editor.imageoptions.FileUtils;

import i.j.a.i.repository.DownloadPathProvider;
import i.j.a.i.repository.FileHandler;
import i.j.a.i.repository.RegionRepository;
import i.j.a.i.repository.RevisionDownloader;
import i.j.a.i.repository.RevisionRemote;

/**
 * Builds a new RevisionDownloader on every get call. Nothing is cached here, so any scoping is up
 * to whoever holds this factory.
 */
public final class ProvideRevisionDownloaderFactory implements m.a.a {
    public final AppModule module;
    public final m.a.a<RevisionRemote> revisionRemoteProvider;
    public final m.a.a<DownloadPathProvider> downloadPathProviderProvider;
    public final m.a.a<RegionRepository> regionRepositoryProvider;
    public final m.a.a<FileHandler> fileHandlerProvider;

    public ProvideRevisionDownloaderFactory(AppModule appModule, m.a.a<RevisionRemote> revisionRemoteProvider, m.a.a<DownloadPathProvider> downloadPathProviderProvider, m.a.a<RegionRepository> regionRepositoryProvider, m.a.a<FileHandler> fileHandlerProvider) {
        this.module = appModule;
        this.revisionRemoteProvider = revisionRemoteProvider;
        this.downloadPathProviderProvider = downloadPathProviderProvider;
        this.regionRepositoryProvider = regionRepositoryProvider;
        this.fileHandlerProvider = fileHandlerProvider;
    }

    /**
     * All four providers are resolved before the module is checked. A null module therefore fails
     * only after they have all run.
     */
    @Override
    public Object get() {
        AppModule appModule = this.module;
        RevisionRemote revisionRemote = this.revisionRemoteProvider.get();
        DownloadPathProvider downloadPathProvider = this.downloadPathProviderProvider.get();
        RegionRepository regionRepository = this.regionRepositoryProvider.get();
        FileHandler fileHandler = this.fileHandlerProvider.get();
        // throw null raises a NullPointerException. The module is not otherwise used when building
        // the downloader.
        if (appModule == null) {
            throw null;
        }
        RevisionDownloader revisionDownloader = new RevisionDownloader(revisionRemote, downloadPathProvider, regionRepository, fileHandler);
        FileUtils.checkNotNull(revisionDownloader, "Cannot return null from a non-@Nullable @Provides method");
        return revisionDownloader;
    }
}
