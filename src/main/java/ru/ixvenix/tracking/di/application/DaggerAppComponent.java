/*
 * Builds and holds the application's object graph, with each dependency kept behind a provider
 * field that initialize assigns once. Each provider is created after the providers it is given.
 * DoubleCheck wraps every provider, so an object is made on its first get and the same instance is
 * returned afterwards. That instance is shared by every getter and every inject call. Callers go
 * through builder(), must supply an AppModule, and then call build, which creates the other four
 * modules if they were not set. The getters return single shared objects, while each inject method
 * fills the fields of an object created elsewhere, using its MembersInjector helpers.
 */
package ru.ixvenix.tracking.di.application;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.ixvenix.tracking.data.cache.ICache;
import ru.ixvenix.tracking.data.cache.UserCacheInterface;
import ru.ixvenix.tracking.data.network.ErrorHandler;
import ru.ixvenix.tracking.data.network.NetworkStateStatus;
import ru.ixvenix.tracking.data.network.api.INetworkService;
import ru.ixvenix.tracking.data.network.api.ServerApi;
import ru.ixvenix.tracking.data.prefs.Preferences;
import ru.ixvenix.tracking.database.ApplicationDatabase;
import ru.ixvenix.tracking.di.application.features.OrdersModule;
import ru.ixvenix.tracking.di.application.features.OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.features.OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.features.ProfileModule;
import ru.ixvenix.tracking.di.application.features.ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.features.ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProvideChannelsFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProvideLoggerFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProvidePreferencesFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.AppModule_ProviderToastShower$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.DatabaseModule;
import ru.ixvenix.tracking.di.application.modules.DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.di.application.modules.NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory;
import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.handler.profile.IProfileHandler;
import ru.ixvenix.tracking.monitoring.AwakeServiceWork;
import ru.ixvenix.tracking.monitoring.AwakeServiceWork_MembersInjector;
import ru.ixvenix.tracking.monitoring.GpsUploaderService;
import ru.ixvenix.tracking.monitoring.GpsUploaderService_MembersInjector;
import ru.ixvenix.tracking.monitoring.MonitoringService;
import ru.ixvenix.tracking.monitoring.MonitoringService_MembersInjector;
import ru.ixvenix.tracking.monitoring.logs.LoggerInterface;
import ru.ixvenix.tracking.receivers.ArrivedReceiver;
import ru.ixvenix.tracking.receivers.ArrivedReceiver_MembersInjector;
import ru.ixvenix.tracking.receivers.BootCompletedReceiver;
import ru.ixvenix.tracking.receivers.BootCompletedReceiver_MembersInjector;
import ru.ixvenix.tracking.repo.order.IOrderRepository;
import ru.ixvenix.tracking.repo.user.IProfileRepository;
import ru.ixvenix.tracking.screens.help.HelpPresenter;
import ru.ixvenix.tracking.screens.map.MapPresenter;
import ru.ixvenix.tracking.screens.map.MapPresenter_MembersInjector;
import ru.ixvenix.tracking.screens.order.OrderPresenter;
import ru.ixvenix.tracking.screens.order.OrderPresenter_MembersInjector;
import ru.ixvenix.tracking.screens.rejected.RejectedPresenter;
import ru.ixvenix.tracking.screens.search.SearchPresenter;
import ru.ixvenix.tracking.screens.search.SearchPresenter_MembersInjector;
import ru.ixvenix.tracking.screens.splash.SplashPresenter;
import ru.ixvenix.tracking.screens.splash.SplashPresenter_MembersInjector;
import ru.ixvenix.tracking.screens.take.TakeOrderPresenter;
import ru.ixvenix.tracking.screens.take.TakeOrderPresenter_MembersInjector;
import ru.ixvenix.tracking.ui.base.presenter.BPresenter_MembersInjector;
import ru.ixvenix.tracking.utils.ToastDrawer;

@SuppressWarnings({"PMD.UseVarargs", "unchecked", "PMD.DoNotUseThreads", "PMD.UnnecessaryFullyQualifiedName", "PMD.SignatureDeclareThrowsException", "PMD.UnusedPrivateField", "PMD.TooManyMethods", "PMD.TooManyStaticImports"})
public final class DaggerAppComponent implements AppComponent {
    // Supplies the Context from AppModule; most other providers read it, so initialize assigns it
    // first.
    private Provider<Context> providerApplication$Gruzi_1_0_23_36_releaseProvider;

    // Channels object shared by TakeOrderPresenter, MonitoringService, OrderPresenter,
    // ArrivedReceiver and MapPresenter; it is built from AppModule alone.
    private Provider<Channels> provideChannelsProvider;

    // Database read by the user cache provider and the data cache provider.
    private Provider<ApplicationDatabase> provideDatabase$Gruzi_1_0_23_36_releaseProvider;

    // Preferences read by the user cache and injected directly into TakeOrderPresenter and
    // MonitoringService, which all receive the same instance.
    private Provider<Preferences> providePreferencesProvider;

    private Provider<LoggerInterface> provideLoggerProvider;

    // ErrorHandler given as EHandler to every presenter injected below, through
    // BPresenter_MembersInjector.
    private Provider<ErrorHandler> providerHandler$Gruzi_1_0_23_36_releaseProvider;

    private Provider<Gson> provideGson$Gruzi_1_0_23_36_releaseProvider;

    // Converter factory built from the Gson provider; the Retrofit builder provider takes it.
    private Provider<Converter.Factory> provideConverterFactory$Gruzi_1_0_23_36_releaseProvider;

    private Provider<Retrofit.Builder> provideRetrofitBuilder$Gruzi_1_0_23_36_releaseProvider;

    // Server URL string that NetworkModule derives from the Context; it is combined with the
    // Retrofit builder to make the Retrofit instance.
    private Provider<String> providerServerUrl$Gruzi_1_0_23_36_releaseProvider;

    private Provider<Retrofit> provideRetrofit$Gruzi_1_0_23_36_releaseProvider;

    private Provider<ServerApi> provideServerApi$Gruzi_1_0_23_36_releaseProvider;

    private Provider<NetworkStateStatus> provideNetworkState$Gruzi_1_0_23_36_releaseProvider;

    // Network service combining ServerApi, network state and user cache; both repositories take
    // this same provider.
    private Provider<INetworkService> provideNetworkService$Gruzi_1_0_23_36_releaseProvider;

    // User cache built from database, preferences and Gson. It is passed to the logger, the
    // Retrofit builder, the network service and both repositories, and it is injected into
    // SearchPresenter and TakeOrderPresenter.
    private Provider<UserCacheInterface> provideUserCache$Gruzi_1_0_23_36_releaseProvider;

    private Provider<ICache> provideDataCache$Gruzi_1_0_23_36_releaseProvider;

    // Profile repository; the field with the same name ending in 2 holds the orders repository, so
    // match these fields by their type, not by their name.
    private Provider<IProfileRepository> provideRepository$Gruzi_1_0_23_36_releaseProvider;

    // IProfileHandler built from the profile repository; the similarly named field ending in 2
    // supplies IOrdersHandler.
    private Provider<IProfileHandler> provideInteractor$Gruzi_1_0_23_36_releaseProvider;

    private Provider<IOrderRepository> provideRepository$Gruzi_1_0_23_36_releaseProvider2;

    private Provider<IOrdersHandler> provideInteractor$Gruzi_1_0_23_36_releaseProvider2;

    // The first call creates the Context and then the ToastDrawer; later calls return the cached
    // ToastDrawer.
    @Override
    public ToastDrawer getToastDrawer() {
        return providerToastShower$Gruzi_1_0_23_36_releaseProvider.get();
    }

    // Declared after getToastDrawer, but initialize assigns it right after the Context provider;
    // where a field is declared has no effect on the order in which providers are built.
    private Provider<ToastDrawer> providerToastShower$Gruzi_1_0_23_36_releaseProvider;

    private final DaggerAppComponent appComponent = this;

    // Private, so instances come only from Builder.build, which has already filled any unset
    // optional modules. The constructor only wires providers; no object is built until some get is
    // called.
    private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam, DatabaseModule databaseModuleParam, ProfileModule profileModuleParam, OrdersModule ordersModuleParam) {

        initialize(appModuleParam, networkModuleParam, databaseModuleParam, profileModuleParam, ordersModuleParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    // Assignment order matters because each create call receives the value that the dependency
    // fields hold at that moment. A field read before its own assignment is passed as null. For
    // example, the user cache assignment needs the database, preferences and Gson providers
    // assigned before it; placing it above the Gson line would hand it a null Gson provider.
    @SuppressWarnings("PMD.MethodArgumentCouldBeFinal")
    private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam, final DatabaseModule databaseModuleParam, final ProfileModule profileModuleParam, final OrdersModule ordersModuleParam) {
        // Comes first because the toast, database, preferences, logger, error handler, server URL,
        // network state and orders repository providers all take this Context provider.
        this.providerApplication$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(AppModule_ProviderApplication$Gruzi_1_0_23_36_releaseFactory.create(appModuleParam));

        this.providerToastShower$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(AppModule_ProviderToastShower$Gruzi_1_0_23_36_releaseFactory.create(appModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.provideDatabase$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabase$Gruzi_1_0_23_36_releaseFactory.create(databaseModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.provideGson$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideGson$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam));
        // Placed after the database, preferences and Gson lines because it receives all three
        // providers.
        this.provideUserCache$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(AppModule_ProvideUserCache$Gruzi_1_0_23_36_releaseFactory.create(appModuleParam, provideDatabase$Gruzi_1_0_23_36_releaseProvider, providePreferencesProvider, provideGson$Gruzi_1_0_23_36_releaseProvider));
        // The logger depends on the user cache, so the first getLogger call also builds the
        // Context, database, preferences, Gson and user cache.
        this.provideLoggerProvider = DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(appModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider, provideUserCache$Gruzi_1_0_23_36_releaseProvider));

        // Error handler needs only the Context; it can move anywhere after the Context line.
        this.providerHandler$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(AppModule_ProviderHandler$Gruzi_1_0_23_36_releaseFactory.create(appModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));

        // Start of the network chain: Gson feeds the converter factory, which feeds the Retrofit
        // builder (also given the user cache). Retrofit adds the server URL, and ServerApi is
        // built from Retrofit. Each step uses the provider created on an earlier line.
        this.provideConverterFactory$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideConverterFactory$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, provideGson$Gruzi_1_0_23_36_releaseProvider));
        this.provideRetrofitBuilder$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilder$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, provideConverterFactory$Gruzi_1_0_23_36_releaseProvider, provideUserCache$Gruzi_1_0_23_36_releaseProvider));
        this.providerServerUrl$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProviderServerUrl$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.provideRetrofit$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, provideRetrofitBuilder$Gruzi_1_0_23_36_releaseProvider, providerServerUrl$Gruzi_1_0_23_36_releaseProvider));
        this.provideServerApi$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideServerApi$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, provideRetrofit$Gruzi_1_0_23_36_releaseProvider));
        // Network state needs only the Context; the network service on the next line combines it
        // with ServerApi and the user cache.
        this.provideNetworkState$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkState$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.provideNetworkService$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkService$Gruzi_1_0_23_36_releaseFactory.create(networkModuleParam, provideServerApi$Gruzi_1_0_23_36_releaseProvider, provideNetworkState$Gruzi_1_0_23_36_releaseProvider, provideUserCache$Gruzi_1_0_23_36_releaseProvider));
        // Data cache reads the database and must come before both repositories, which take it.
        this.provideDataCache$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(AppModule_ProvideDataCache$Gruzi_1_0_23_36_releaseFactory.create(appModuleParam, provideDatabase$Gruzi_1_0_23_36_releaseProvider));
        // The profile and orders repositories receive the same network service, user cache and
        // data cache providers, so they share one instance of each. The orders repository also
        // takes the Context.
        this.provideRepository$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(ProfileModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory.create(profileModuleParam, provideNetworkService$Gruzi_1_0_23_36_releaseProvider, provideUserCache$Gruzi_1_0_23_36_releaseProvider, provideDataCache$Gruzi_1_0_23_36_releaseProvider));
        // Each interactor wraps its own repository: this one wraps the profile repository, and the
        // one two lines down wraps the orders repository through the fields ending in 2.
        this.provideInteractor$Gruzi_1_0_23_36_releaseProvider = DoubleCheck.provider(ProfileModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory.create(profileModuleParam, provideRepository$Gruzi_1_0_23_36_releaseProvider));
        this.provideRepository$Gruzi_1_0_23_36_releaseProvider2 = DoubleCheck.provider(OrdersModule_ProvideRepository$Gruzi_1_0_23_36_releaseFactory.create(ordersModuleParam, provideNetworkService$Gruzi_1_0_23_36_releaseProvider, provideUserCache$Gruzi_1_0_23_36_releaseProvider, provideDataCache$Gruzi_1_0_23_36_releaseProvider, providerApplication$Gruzi_1_0_23_36_releaseProvider));
        this.provideInteractor$Gruzi_1_0_23_36_releaseProvider2 = DoubleCheck.provider(OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory.create(ordersModuleParam, provideRepository$Gruzi_1_0_23_36_releaseProvider2));
        // Channels depends only on the module, so its place at the end of initialize is free.
        this.provideChannelsProvider = DoubleCheck.provider(AppModule_ProvideChannelsFactory.create(appModuleParam));
    }

    // Returns the same Context instance that every provider built from it received.
    @Override
    public Context getApplicationContext() {
        return providerApplication$Gruzi_1_0_23_36_releaseProvider.get();
    }

    // Returns the shared logger, the same instance injected into presenters, services and
    // receivers.
    @Override
    public LoggerInterface getLogger() {
        return provideLoggerProvider.get();
    }


    // Each public inject hands off to a private helper that sets the fields and returns the
    // instance; the returned value is not used here.
    @Override
    public void inject(final SplashPresenter splashPresenter) {
        injectSplashPresenter(splashPresenter);
    }

    @Override
    public void inject(final SearchPresenter searchPresenter) {
        injectSearchPresenter(searchPresenter);
    }

    @Override
    public void inject(final TakeOrderPresenter takeOrderPresenter) {
        injectTakeOrderPresenter(takeOrderPresenter);
    }

    @Override
    public void inject(final RejectedPresenter rejectedPresenter) {
        injectRejectedPresenter(rejectedPresenter);
    }

    @Override
    public void inject(final MonitoringService service) {
        injectMonitoringService(service);
    }

    @Override
    public void inject(final OrderPresenter orderPresenter) {
        injectOrderPresenter(orderPresenter);
    }

    @Override
    public void inject(final ArrivedReceiver receiver) {
        injectArrivedReceiver(receiver);
    }

    @Override
    public void inject(final HelpPresenter helpPresenter) {
        injectHelpPresenter(helpPresenter);
    }

    @Override
    public void inject(final MapPresenter mapPresenter) {
        injectMapPresenter(mapPresenter);
    }

    @Override
    public void inject(final GpsUploaderService gpsUploaderService) {
        injectGpsUploaderService(gpsUploaderService);
    }

    @Override
    public void inject(final AwakeServiceWork awakeServiceWork) {
        injectAwakeServiceWork(awakeServiceWork);
    }

    @Override
    public void inject(final BootCompletedReceiver bootCompletedReceiver) {
        injectBootCompletedReceiver(bootCompletedReceiver);
    }


    // The base EHandler is set first, then the fields specific to this presenter. Because the
    // handlers and logger are shared instances, the first splash injection can build the whole
    // profile and orders chain, including the network and database objects.
    private SplashPresenter injectSplashPresenter(final SplashPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        SplashPresenter_MembersInjector.injectProfileHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider.get());
        SplashPresenter_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        SplashPresenter_MembersInjector.injectLogger(inst, provideLoggerProvider.get());
        return inst;
    }

    // Receives both handlers and the logger, plus the user cache directly; it is the same cache
    // object the repositories hold.
    private SearchPresenter injectSearchPresenter(final SearchPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        SearchPresenter_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        SearchPresenter_MembersInjector.injectProfileHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider.get());
        SearchPresenter_MembersInjector.injectLogger(inst, provideLoggerProvider.get());
        SearchPresenter_MembersInjector.injectUserCache(inst, provideUserCache$Gruzi_1_0_23_36_releaseProvider.get());
        return inst;
    }

    // Receives the orders handler, logger, user cache, preferences and channels, each of them the
    // instance shared with the rest of the graph.
    private TakeOrderPresenter injectTakeOrderPresenter(final TakeOrderPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        TakeOrderPresenter_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        TakeOrderPresenter_MembersInjector.injectLogger(inst, provideLoggerProvider.get());
        TakeOrderPresenter_MembersInjector.injectUserCache(inst, provideUserCache$Gruzi_1_0_23_36_releaseProvider.get());
        TakeOrderPresenter_MembersInjector.injectPrefs(inst, providePreferencesProvider.get());
        TakeOrderPresenter_MembersInjector.injectChannels(inst, provideChannelsProvider.get());
        return inst;
    }

    // RejectedPresenter, like HelpPresenter below, receives only the EHandler from its base
    // presenter, so injecting it builds just the Context and the error handler.
    private RejectedPresenter injectRejectedPresenter(final RejectedPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        return inst;
    }

    // MonitoringService is not given an EHandler. It receives the orders handler, channels, logger
    // and preferences.
    private MonitoringService injectMonitoringService(final MonitoringService inst) {
        MonitoringService_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        MonitoringService_MembersInjector.injectChannels(inst, provideChannelsProvider.get());
        MonitoringService_MembersInjector.injectLogger(inst, provideLoggerProvider.get());
        MonitoringService_MembersInjector.injectPreferences(inst, providePreferencesProvider.get());
        return inst;
    }

    // Receives the EHandler, the orders handler and the channels, which are the same objects
    // MapPresenter gets below.
    private OrderPresenter injectOrderPresenter(final OrderPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        OrderPresenter_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        OrderPresenter_MembersInjector.injectChannels(inst, provideChannelsProvider.get());
        return inst;
    }

    // Only channels is set, so the first injection here builds the Channels object and nothing
    // else.
    private ArrivedReceiver injectArrivedReceiver(final ArrivedReceiver receiver) {
        ArrivedReceiver_MembersInjector.injectChannels(receiver, provideChannelsProvider.get());
        return receiver;
    }

    private HelpPresenter injectHelpPresenter(final HelpPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        return inst;
    }

    // Same set of fields as OrderPresenter: EHandler, orders handler and channels.
    private MapPresenter injectMapPresenter(final MapPresenter inst) {
        BPresenter_MembersInjector.injectEHandler(inst, providerHandler$Gruzi_1_0_23_36_releaseProvider.get());
        MapPresenter_MembersInjector.injectOrdersHandler(inst, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        MapPresenter_MembersInjector.injectChannels(inst, provideChannelsProvider.get());
        return inst;
    }

    // Receives the orders handler and the logger; the first call can build the network and
    // database chain behind the orders handler.
    private GpsUploaderService injectGpsUploaderService(final GpsUploaderService service) {
        GpsUploaderService_MembersInjector.injectOrdersHandler(service, provideInteractor$Gruzi_1_0_23_36_releaseProvider2.get());
        GpsUploaderService_MembersInjector.injectLogger(service, provideLoggerProvider.get());
        return service;
    }

    // AwakeServiceWork and BootCompletedReceiver receive only the logger. The first call to either
    // one builds the Context, database, preferences, Gson and user cache that the logger depends
    // on.
    private AwakeServiceWork injectAwakeServiceWork(final AwakeServiceWork awakeServiceWork) {
        AwakeServiceWork_MembersInjector.injectLogger(awakeServiceWork, provideLoggerProvider.get());
        return awakeServiceWork;
    }

    private BootCompletedReceiver injectBootCompletedReceiver(final BootCompletedReceiver bootCompletedReceiver) {
        BootCompletedReceiver_MembersInjector.injectLogger(bootCompletedReceiver, provideLoggerProvider.get());
        return bootCompletedReceiver;
    }

    // Collects modules before build. Each setter passes its argument through
    // Preconditions.checkNotNull, which throws NullPointerException on null, so a module cannot be
    // cleared once set.
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;
        private DatabaseModule databaseModule;
        private ProfileModule profileModule;
        private OrdersModule ordersModule;

        private Builder() {
        }

        /**
         * The only module build insists on; the other setters are optional overrides.
         */
        public Builder appModule(final AppModule appModuleParam) {
            appModule = Preconditions.checkNotNull(appModuleParam);
            return this;
        }

        public Builder networkModule(final NetworkModule networkModuleParam) {
            networkModule = Preconditions.checkNotNull(networkModuleParam);
            return this;
        }

        public Builder databaseModule(final DatabaseModule databaseModuleParam) {
            databaseModule = Preconditions.checkNotNull(databaseModuleParam);
            return this;
        }

        public Builder profileModule(final ProfileModule profileModuleParam) {
            profileModule = Preconditions.checkNotNull(profileModuleParam);
            return this;
        }

        public Builder ordersModule(final OrdersModule ordersModuleParam) {
            ordersModule = Preconditions.checkNotNull(ordersModuleParam);
            return this;
        }

        /**
         * Checks that appModule was set, with checkBuilderRequirement throwing
         * IllegalStateException otherwise, and creates each other unset module with its
         * no-argument constructor. Calling build twice makes two separate components, each with
         * its own cached instances, built from the same module objects.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            if (profileModule == null) {
                this.profileModule = new ProfileModule();
            }
            if (ordersModule == null) {
                this.ordersModule = new OrdersModule();
            }
            // The module arguments follow the order of the constructor's parameters.
            return new DaggerAppComponent(appModule, networkModule, databaseModule, profileModule, ordersModule);
        }
    }
}
