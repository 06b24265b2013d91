/*
 * Wires the app's object graph once, in the constructor, and exposes the pieces other code needs
 * as public providers. Providers wrapped in DoubleCheck hand out one shared instance, most
 * unwrapped lambdas build a new object on every get, and the rest are factory classes. Two
 * Retrofit stacks use the same base URL: a plain one for the auth API, and an authenticated one
 * whose interceptor depends on the token refresher, which in turn needs the session API of that
 * same authenticated stack. A one-slot holder breaks this cycle, so the authenticated Retrofit can
 * be referenced early but not fetched before the constructor ends.
 */
package com.dalnetra.sneakers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnetra.sneakers.app.api.AuthApiService;
import com.dalnetra.sneakers.app.comment.CommentRepository;
import com.dalnetra.sneakers.app.comment.CommentService;
import com.dalnetra.sneakers.app.conversation.ConversationRepository;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import com.dalnetra.sneakers.app.designer.DesignerRepository;
import com.dalnetra.sneakers.app.designer.DesignerService;
import com.dalnetra.sneakers.app.designer.ReviewRepository;
import com.dalnetra.sneakers.app.designer.ReviewService;
import com.dalnetra.sneakers.app.flag.FlagRepository;
import com.dalnetra.sneakers.app.flag.FlagService;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import app.auth.AuthRemoteRefresh;
import app.auth.AuthRemoteSource;
import app.auth.AuthRepository;
import app.auth.AuthSessionStore;
import app.auth.FirebaseTokenSaver;
import app.auth.TokenRefresher;
import app.auth.local.AuthLocalStore;
import app.chat.ChatRemoteSource;
import app.chat.ChatUseCase;
import app.command.apply.CommandManager;
import app.di.AppModule;
import app.di.AuthServiceFactory;
import app.di.ConverterFactory;
import app.di.FormatterFactory;
import app.di.HttpClientFactory;
import app.di.ManagerFactory;
import app.di.MapperFactory;
import app.di.ParserFactory;
import app.di.RepositoryFactory;
import app.di.ResponseFactory;
import app.di.SessionFactory;
import app.di.StorageFactory;
import app.di.UseCaseFactory;
import app.di.ValidatorFactory;
import app.di.ViewModelFactory;
import app.di.factory.ApiServiceFactory;
import app.di.factory.AuthRepositoryFactory;
import app.di.factory.AuthenticationInterceptor;
import app.di.factory.ClientFactory;
import app.di.factory.ConfigRepositoryFactory;
import app.di.factory.ConversationApiFactory;
import app.di.factory.ConverterProviderFactory;
import app.di.factory.DesignerApiFactory;
import app.di.factory.DeviceRepositoryFactory;
import app.di.factory.DomainFactory;
import app.di.factory.FileUploadApiFactory;
import app.di.factory.LocalizationInterceptor;
import app.di.factory.LogoutApiFactory;
import app.di.factory.NetworkModule;
import app.di.factory.ObjectMapperFactory;
import app.di.factory.ProfileFactory;
import app.di.factory.ProfileRepositoryFactory;
import app.di.factory.RetrofitFactory;
import app.di.factory.SessionRepositoryFactory;
import app.di.factory.SessionServiceFactory;
import app.di.factory.SyncUseCaseFactory;
import app.di.factory.api.AuthApi;
import app.di.factory.api.MessagingApi;
import app.di.factory.api.SessionApi;
import app.image.ImageSource;
import app.injection.ProvideModelRepositoryFactory;
import app.injection.ProvideOptionsStoreFactory;
import app.injection.ProvideRevisionDownloaderFactory;
import app.injection.ProvideTokenRefresherFactory;
import app.injection.brinora.BrinoRaService;
import app.injection.brinora.BrinoRaUploader;
import app.injection.legal.LegalRemoteService;
import app.injection.legal.LegalRepository;
import app.injection.profile.ProfileService;
import app.injection.profile.ProfileUpdater;
import app.logging.CrashLogger;
import app.logging.CrashLoggerProvider;
import app.logging.LoggerModule;
import app.network.NetworkChecker;
import app.notification.PushHandler;
import app.remote.account.AccountApi;
import app.remote.account.LegalLinksApi;
import app.remote.base.ApiHolder;
import app.remote.brinora.BrinoRaApi;
import app.remote.chat.ChatApi;
import app.remote.comment.CommentApi;
import app.remote.conversations.ConversationApi;
import app.remote.dao.BrinoRaRemoteSource;
import app.remote.dao.ChatRepositoryImpl;
import app.remote.dao.ProfileRemoteSource;
import app.remote.dao.ProjectRemoteSource;
import app.remote.dao.ReviewRemoteSource;
import app.remote.dao.SettingsRepositoryImpl;
import app.remote.dao.SneakerRemoteSource;
import app.remote.dao.UserAuthDaoImpl;
import app.remote.designer.DesignerApi;
import app.remote.designer.ReviewApi;
import app.remote.flag.FlagApi;
import app.storage.di.ContextModule;
import app.storage.di.ProvideWrapperFactory;
import app.storage.di.SecureStorage;
import app.storage.di.SecureStorageFactory;
import app.storage.di.SecureStorageImplFactory;
import app.storage.di.SharedPreferencesFactory;
import dagger.internal.DoubleCheck;
import i.j.a.f.c.sneaker.SneakerApi;
import i.j.a.f.c.sneakermeta.SneakerMetaApi;
import i.j.a.f.c.sneakermeta.SneakerRevisionApi;
import i.j.a.f.c.user.UserApi;
import i.j.a.f.c.utility.FileUploadApi;
import i.j.a.f.c.utility.UtilityApi;
import i.j.a.appstate.CheckerFactory;
import i.j.a.appstate.ContextHelperFactory;
import i.j.a.appstate.ContextHolder;
import i.j.a.appstate.ForegroundChecker;
import i.j.a.appstate.HelperFactory;
import i.j.a.appstate.TermsControllerFactory;
import i.j.a.i.image.BitmapCompressor;
import i.j.a.i.project.ProjectApi;
import i.j.a.i.project.ProjectSubmitter;
import i.j.a.i.repository.DownloadPathProvider;
import i.j.a.i.repository.FileHandler;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.RegionRepository;
import i.j.a.i.repository.RevisionDownloader;
import i.j.a.i.repository.RevisionRemote;
import i.j.a.i.repository.SneakerRepository;
import i.j.a.i.upload.ChatImageUploader;
import i.j.a.i.upload.OptionsStore;
import i.j.a.i.upload.UtilityRepository;
import i.j.a.i.upload.ZipUploader;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.modelmapper.ModelMapper;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The composition root: one provider per type, built from the factories in app/di, app/injection,
 * app/storage/di, app/logging and i/j/a/appstate. The base URL of the server is the system property
 * "sneakers.baseUrl", else the string resource base_url.
 */
@SuppressWarnings("unchecked")
public class AppComponent {
    /**
     * Passed by value to most factories below, so it has to be created before any of them.
     */
    public final AppModule appModule;
    /**
     * DoubleCheck makes this the one CrashLogger shared by the push handler, image source, API
     * holder, token refresher, model repository and revision remote.
     */
    public final Provider<CrashLogger> loggerProvider;
    /**
     * Unscoped, so each get goes back to SharedPreferencesFactory; the local auth store reads it
     * together with secure storage.
     */
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<FirebaseTokenSaver> firebaseTokenSaverProvider;
    public final Provider<TokenRefresher> tokenRefresherProvider;
    public final Provider<LegalRepository> legalRepositoryProvider;
    public final Provider<BrinoRaUploader> brinoRaUploaderProvider;
    /**
     * Scoped like the logger and the conversation service, so the chat use case is one instance
     * app-wide.
     */
    public final Provider<ChatUseCase> chatUseCaseProvider;
    public final Provider<ConversationService> conversationServiceProvider;
    public final Provider<PushHandler> pushHandlerProvider;
    public final Provider<ProfileUpdater> profileUpdaterProvider;
    public final Provider<ProjectSubmitter> projectSubmitterProvider;
    public final Provider<FlagService> flagServiceProvider;
    public final Provider<CommentService> commentServiceProvider;
    public final Provider<ReviewService> reviewServiceProvider;
    public final Provider<DesignerService> designerServiceProvider;
    public final Provider<ModelRepository> modelRepositoryProvider;
    public final Provider<RevisionDownloader> revisionDownloaderProvider;
    public final Provider<OptionsStore> optionsStoreProvider;
    /**
     * Yields the BitmapCompressor that FormatterFactory builds from the image source.
     */
    public final Provider<BitmapCompressor> uploadHelperProvider;
    /**
     * Built by app.di.HttpClientFactory from the module alone, a different class from the
     * app.di.factory.HttpClientFactory that builds both OkHttp clients.
     */
    public final Provider<CommandManager> commandManagerProvider;

    /**
     * Statements run in dependency order: a factory receives each provider it is given by value,
     * so a provider passed before its assignment would arrive as null.
     */
    public AppComponent(Context context) {
        // The context is wrapped three ways, and each wrapper feeds its own family of factories:
        // ContextModule the storage ones, ContextHolder the appstate ones, and AppModule most of
        // the rest.
        appModule = new AppModule(context);
        ContextModule contextModule = new ContextModule(context);
        ContextHolder contextHolder = new ContextHolder(context);
        // One NetworkModule configures both HTTP clients and both Retrofits.
        NetworkModule networkModule = new NetworkModule();

        loggerProvider = DoubleCheck.provider(new CrashLoggerProvider(new LoggerModule()));
        preferencesProvider = new SharedPreferencesFactory(contextModule);
        Provider<SecureStorage> secureStorage = new SecureStorageImplFactory(contextModule);
        // Scoped, so every session store wrapper built below sees the same AuthLocalStore.
        Provider<AuthLocalStore> localStore = DoubleCheck.provider(new SecureStorageFactory(contextModule, secureStorage, preferencesProvider));
        // Unscoped wrapper over the shared local store; the token refresher, auth repository, chat
        // use case and profile updater all take it.
        Provider<AuthSessionStore> sessionStore = new ProvideWrapperFactory(contextModule, localStore);
        // The raw Provider cast, covered by the class-level unchecked suppression, lets an
        // appstate factory stand in for the requested type; the same holds on the next three
        // lines.
        Provider<ForegroundChecker> foregroundChecker = (Provider) new CheckerFactory(contextHolder);
        Provider<NetworkChecker> networkChecker = (Provider) new ContextHelperFactory(contextHolder);
        Provider<ImageSource> imageSource = (Provider) new HelperFactory(contextHolder, loggerProvider);
        pushHandlerProvider = (Provider) new TermsControllerFactory(contextHolder, loggerProvider, foregroundChecker);
        // The lambda fetches the shared logger only on the first get, since DoubleCheck then keeps
        // that first ApiHolder for every remote source.
        Provider<ApiHolder> apiHolder = DoubleCheck.provider(() -> new ApiHolder(loggerProvider.get()));
        // Scoped, so all remote sources and repositories map with one ModelMapper.
        Provider<ModelMapper> modelMapper = DoubleCheck.provider(new ObjectMapperFactory(appModule));

        // Networking: the authenticated client carries the offline guard, token refresh, auth and
        // language headers; the log-in, sign-up and token-refresh calls go through a client without
        // the auth interceptor, so that refreshing a token doesn't enter the refresh again.
        String baseUrl = System.getProperty("sneakers.baseUrl", context.getString(R.string.base_url));
        // Method references: each get makes a new call adapter factory, and the next line does the
        // same for the Jackson converter; both Retrofit factories receive these.
        Provider<RxJava2CallAdapterFactory> callAdapter = RxJava2CallAdapterFactory::create;
        Provider<JacksonConverterFactory> converter = JacksonConverterFactory::create;
        // The plain client carries the language interceptor alone; LinkedHashMap keeps entries in
        // insertion order for whoever iterates the map.
        Provider<Map<Class<?>, Interceptor>> plainInterceptors = () -> {
            Map<Class<?>, Interceptor> map = new LinkedHashMap<>();
            map.put(LocalizationInterceptor.class, new LocalizationInterceptor());
            return map;
        };
        Provider<OkHttpClient> plainClient = DoubleCheck.provider(new app.di.factory.HttpClientFactory(networkModule, plainInterceptors));
        // The lambda returns the effectively final baseUrl, so both stacks point at the same
        // server.
        Provider<Retrofit> plainRetrofit = DoubleCheck.provider(new RetrofitFactory(networkModule, () -> baseUrl, plainClient, callAdapter, converter));
        // Creates a new AuthApi proxy from the shared plain Retrofit on each get; the token
        // refresh source and the user auth source use it.
        Provider<AuthApi> authApi = () -> plainRetrofit.get().create(AuthApi.class);
        // The authenticated Retrofit is built last, since its interceptor needs the token refresher.
        Provider<Retrofit>[] retrofitHolder = new Provider[1];
        // Reads the holder at every get instead of at wiring time, so providers below can take it
        // now; a get before the holder is filled at the end of this block throws
        // NullPointerException.
        Provider<Retrofit> retrofit = () -> retrofitHolder[0].get();
        Provider<SessionApi> sessionApi = new LogoutApiFactory(appModule, retrofit);
        // The refresh source mixes both stacks: the session API rides the authenticated Retrofit,
        // the auth API the plain one.
        Provider<AuthRemoteRefresh> authRemoteRefresh = new SessionRepositoryFactory(appModule, sessionApi, apiHolder, modelMapper, authApi);
        tokenRefresherProvider = new ProvideTokenRefresherFactory(appModule, authRemoteRefresh, sessionStore, loggerProvider);
        Provider<LegalLinksApi> legalLinksApi = () -> retrofit.get().create(LegalLinksApi.class);
        Provider<AccountApi> accountApi = () -> retrofit.get().create(AccountApi.class);
        Provider<LegalRemoteService> legalRemote = () -> new SettingsRepositoryImpl(apiHolder.get(), modelMapper.get(), legalLinksApi.get(), accountApi.get());
        // Also given the foreground checker; it must be assigned here because the interceptor
        // factory on the next line receives it by value.
        legalRepositoryProvider = new StorageFactory(appModule, legalRemote, foregroundChecker);
        // Receives the token refresher, legal repository, API holder and network checker, all
        // already assigned above.
        Provider<Interceptor> authInterceptor = new ApiServiceFactory(appModule, tokenRefresherProvider, legalRepositoryProvider, apiHolder, networkChecker);
        // Rebuilt on every get, with the auth interceptor inserted before the language one.
        Provider<Map<Class<?>, Interceptor>> interceptors = () -> {
            Map<Class<?>, Interceptor> map = new LinkedHashMap<>();
            map.put(AuthenticationInterceptor.class, authInterceptor.get());
            map.put(LocalizationInterceptor.class, new LocalizationInterceptor());
            return map;
        };
        // Scoped, so the authenticated Retrofit reuses a single OkHttpClient.
        Provider<OkHttpClient> client = DoubleCheck.provider(new app.di.factory.HttpClientFactory(networkModule, interceptors));
        // Filling the holder closes the cycle; from here the retrofit provider returns one scoped
        // Retrofit built on the authenticated client.
        retrofitHolder[0] = DoubleCheck.provider(new RetrofitFactory(networkModule, () -> baseUrl, client, callAdapter, converter));

        // Remote sources
        Provider<AuthRemoteSource> authRemote = () -> new UserAuthDaoImpl(apiHolder.get(), authApi.get(), modelMapper.get());
        // Unscoped; pairs the user auth source with the shared session store.
        authRepositoryProvider = new AuthServiceFactory(appModule, authRemote, sessionStore);
        Provider<MessagingApi> messagingApi = () -> retrofit.get().create(MessagingApi.class);
        // This is app.di.factory.UseCaseFactory, while the chat use case below comes from
        // app.di.UseCaseFactory; RepositoryFactory, ConverterFactory and AuthServiceFactory also
        // exist under both packages here, so check the package before editing a line.
        Provider<AuthApiService> authApiService = new app.di.factory.UseCaseFactory(appModule, apiHolder, messagingApi, modelMapper);
        // The Firebase token saver is built on the messaging-backed service from the previous
        // line.
        firebaseTokenSaverProvider = new SessionFactory(appModule, authApiService);
        Provider<FileUploadApi> fileUploadApi = new FileUploadApiFactory(appModule, retrofit);
        // One uploader provider feeds the BrinoRa uploader, chat, profile updater and revision
        // remote.
        Provider<ChatImageUploader> imageUploader = new AuthRepositoryFactory(appModule, fileUploadApi);
        // Only the revision remote uses the zip uploader.
        Provider<ZipUploader> zipUploader = new app.di.factory.RepositoryFactory(appModule, fileUploadApi);
        // Like the other remote-source lambdas, each get builds a new source and a new API proxy,
        // while the holder and mapper stay shared.
        Provider<BrinoRaService> brinoRaService = () -> new BrinoRaRemoteSource(apiHolder.get(), retrofit.get().create(BrinoRaApi.class), modelMapper.get());
        brinoRaUploaderProvider = new ManagerFactory(appModule, brinoRaService, imageSource, imageUploader);
        Provider<ChatRemoteSource> chatRemote = () -> new ChatRepositoryImpl(apiHolder.get(), retrofit.get().create(ChatApi.class), modelMapper.get());
        // Scoped; the chat use case also gets the session store, mapper, image uploader and image
        // source.
        chatUseCaseProvider = DoubleCheck.provider(new UseCaseFactory(appModule, chatRemote, sessionStore, modelMapper, imageUploader, imageSource));
        Provider<ConversationApi> conversationApi = new ConversationApiFactory(appModule, retrofit);
        Provider<ConversationRepository> conversationRepository = new ConfigRepositoryFactory(appModule, apiHolder, conversationApi, modelMapper);
        conversationServiceProvider = DoubleCheck.provider(new RepositoryFactory(appModule, conversationRepository));
        Provider<ProfileService> profileService = () -> new ProfileRemoteSource(apiHolder.get(), retrofit.get().create(UserApi.class), modelMapper.get());
        profileUpdaterProvider = new ValidatorFactory(appModule, profileService, sessionStore, imageSource, imageUploader);
        // A ProjectApi here is a ProjectRemoteSource over the Retrofit SneakerApi.
        Provider<ProjectApi> projectApi = () -> new ProjectRemoteSource(apiHolder.get(), retrofit.get().create(SneakerApi.class), modelMapper.get());
        Provider<SneakerRevisionApi> revisionApi = () -> retrofit.get().create(SneakerRevisionApi.class);
        // Shared by the project submitter and the revision downloader; it also takes both
        // uploaders and the logger.
        Provider<RevisionRemote> revisionRemote = new ProfileRepositoryFactory(appModule, apiHolder, modelMapper, revisionApi, imageUploader, zipUploader, imageSource, loggerProvider);
        projectSubmitterProvider = new ParserFactory(appModule, projectApi, revisionRemote);
        Provider<FlagApi> flagApi = new ConverterProviderFactory(appModule, retrofit);
        Provider<FlagRepository> flagRepository = new DomainFactory(appModule, apiHolder, flagApi, modelMapper);
        flagServiceProvider = new ConverterFactory(appModule, flagRepository);
        Provider<CommentApi> commentApi = () -> retrofit.get().create(CommentApi.class);
        Provider<CommentRepository> commentRepository = new SessionServiceFactory(appModule, apiHolder, commentApi, modelMapper);
        commentServiceProvider = new ViewModelFactory(appModule, commentRepository);
        Provider<ReviewRepository> reviewRepository = () -> new ReviewRemoteSource(apiHolder.get(), retrofit.get().create(ReviewApi.class), modelMapper.get());
        reviewServiceProvider = new ResponseFactory(appModule, reviewRepository);
        Provider<DesignerApi> designerApi = new DesignerApiFactory(appModule, retrofit);
        Provider<DesignerRepository> designerRepository = new DeviceRepositoryFactory(appModule, apiHolder, designerApi, modelMapper);
        designerServiceProvider = new MapperFactory(appModule, designerRepository);
        // Also passed to the options store at the end, so both it and the model repository read
        // sneaker metadata through SneakerMetaApi.
        Provider<SneakerRepository> sneakerRepository = () -> new SneakerRemoteSource(apiHolder.get(), retrofit.get().create(SneakerMetaApi.class), modelMapper.get());
        modelRepositoryProvider = new ProvideModelRepositoryFactory(appModule, sneakerRepository, loggerProvider);
        // These three factories take only the module, so they need no network wiring.
        Provider<DownloadPathProvider> downloadPath = new app.di.factory.AuthServiceFactory(appModule);
        Provider<RegionRepository> regionRepository = new ProfileFactory(appModule);
        Provider<FileHandler> fileHandler = new ClientFactory(appModule);
        // The revision downloader combines the revision remote with the download path, region
        // repository and file handler just created.
        revisionDownloaderProvider = new ProvideRevisionDownloaderFactory(appModule, revisionRemote, downloadPath, regionRepository, fileHandler);
        Provider<UtilityApi> utilityApi = new app.di.factory.ConverterFactory(appModule, retrofit);
        Provider<UtilityRepository> utilityRepository = new SyncUseCaseFactory(appModule, apiHolder, utilityApi, modelMapper);
        // The options store reads both the utility repository and the sneaker repository from
        // above.
        optionsStoreProvider = new ProvideOptionsStoreFactory(appModule, utilityRepository, sneakerRepository);
        uploadHelperProvider = new FormatterFactory(appModule, imageSource);
        commandManagerProvider = new HttpClientFactory(appModule);
    }
}
