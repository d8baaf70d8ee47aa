/*
 * Creates a single set of service objects and hands them out through static methods. One instance
 * is built when the class is initialized: its constructor creates every service, picks one of four
 * AppEnvironment implementations by platform API level, and stores each object in a final field.
 * The get methods return these shared objects. The init methods only read a field, so their one
 * lasting effect is to make sure that initialization has run. No call order is required, because
 * the first static call of any kind triggers construction.
 */
package app.services;

import android.os.Build;

import app.ads.AppEnvironment;
import app.ads.ConnectionMonitor;
import app.ads.FlagsProvider;
import app.ads.NetworkTracker;
import app.ads.NetworkTypeApi30;
import app.ads.PageTracker;
import app.ads.ScreenMonitor;
import app.ads.SignalCollectorApi26;
import app.ads.SignalCollectorApi28;
import app.ads.SignalCollectorImpl;
import app.ads.VolumeState;

import com.google.android.gms.ads.internal.overlay.b0_2;
import com.google.android.gms.internal.ads.aj1;
import com.google.android.gms.internal.ads.b00;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.g90;
import com.google.android.gms.internal.ads.iz;
import com.google.android.gms.internal.ads.jy;
import com.google.android.gms.internal.ads.kl;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.pb0;
import com.google.android.gms.internal.ads.s90;
import com.google.android.gms.internal.ads.w50;
import com.google.android.gms.internal.ads.w90;
import com.google.android.gms.internal.ads.wp;
import com.google.android.gms.internal.ads.yl;
import com.google.android.gms.internal.ads.zi1;

import app.identity.IdentityProvider;
import app.identity.IdentityProviderImpl;

/**
 * Holds no mutable state. Each field is set once in the constructor and never replaced, so every
 * getter returns the same object on every call.
 */
public final class ServiceContainer {

    /**
     * The JVM runs static initialization once, under a lock, before the first static method call.
     * Every thread therefore sees this one fully built instance. If any service constructor throws
     * here, initialization fails with ExceptionInInitializerError, and later uses of the class
     * throw NoClassDefFoundError.
     */
    private static final ServiceContainer instance = new ServiceContainer();

    /**
     * Fields are declared final, so the compiler requires the constructor to assign each of them
     * exactly once on every path.
     */
    private final pb0                                    uiThreadHandler;
    private final e80    requestBridge;
    private final g90                      adsConfigProvider;
    private final s90                   interstitialRouter;
    private final iz                              frameTracker;
    private final b00                               clickHandler;
    private final yl                                          pingSender;
    private final w90                                          viewTracker;
    private final wp                                signalGenerator;
    private final FlagsProvider                      flagsProvider;
    private final ck                                  adRequestHandler;
    private final ld0         loader;
    /**
     * Holds whichever version-specific AppEnvironment subclass the constructor selected. Callers
     * see only the AppEnvironment type, whatever the device runs.
     */
    private final AppEnvironment                            signalCollector;
    private final kl                                  mediaCache;
    private final VolumeState                                        eventLogger;
    private final jy                                          timer;
    private final w50                                          adLoader;
    private final com.google.android.gms.ads.internal.overlay.d_2           sessionHolder;
    private final ConnectionMonitor                             connectionMonitor;
    private final com.google.android.gms.ads.internal.overlay.a_2           overlayManager;
    private final com.google.android.gms.ads.internal.overlay.s_2              overlayHelper;
    private final b0_2                          tokenProvider;
    private final com.google.android.gms.ads.internal.overlay.c_2            adListener;
    /**
     * Declared as aj1 but filled with a zi1 instance, so the getter exposes only the aj1 type to
     * callers.
     */
    private final aj1                  mediationSelector;
    private final ResourceProvider                     resourceProvider;
    private final NetworkTracker                              networkTracker;
    private final ScreenMonitor                              screenMonitor;
    private final PageTracker                                    pageTracker;
    private final IdentityProvider                     identityProvider;


    /**
     * The getters read only the instance created during class initialization. An object made by
     * calling the public constructor directly is never returned by any of them.
     */
    public static ck getAdRequestHandler() { return instance.adRequestHandler; }
    public static FlagsProvider getFlagsProvider() { return instance.flagsProvider; }
    public static aj1 getMediationSelector() { return instance.mediationSelector; }
    public static NetworkTracker getNetworkTracker() { return instance.networkTracker; }
    public static ScreenMonitor getScreenMonitor() { return instance.screenMonitor; }
    public static IdentityProvider getIdentityProvider() { return instance.identityProvider; }
    public static ResourceProvider getResourceProvider() { return instance.resourceProvider; }
    public static PageTracker getPageTracker() { return instance.pageTracker; }
    public static kl getMediaCache() { return instance.mediaCache; }
    public static g90 getAdsConfigProvider() { return instance.adsConfigProvider; }
    public static b0_2 getTokenProvider() { return instance.tokenProvider; }
    public static VolumeState getEventLogger() { return instance.eventLogger; }
    public static AppEnvironment getSignalCollector() { return instance.signalCollector; }
    public static w50 getAdLoader() { return instance.adLoader; }
    public static e80 getRequestBridge() { return instance.requestBridge; }
    public static ConnectionMonitor getConnectionMonitor() { return instance.connectionMonitor; }
    public static pb0 getUiThreadHandler() { return instance.uiThreadHandler; }
    public static iz getFrameTracker() { return instance.frameTracker; }

    // These only read the field from the shared instance and have no further effect.
    public static void initLoader() { ld0 loader = instance.loader; }
    /**
     * Calling any of these, including initLoader just above, costs the full construction of every
     * service the first time the class is touched. Later calls do nothing.
     */
    public static void initPingSender() { yl pingSender = instance.pingSender; }
    public static void initOverlayHelper() { com.google.android.gms.ads.internal.overlay.s_2 overlayHelper = instance.overlayHelper; }
    public static void initOverlayManager() { com.google.android.gms.ads.internal.overlay.a_2 overlayManager = instance.overlayManager; }
    public static void initClickHandler() { b00 clickHandler = instance.clickHandler; }
    public static void initSessionHolder() { com.google.android.gms.ads.internal.overlay.d_2 sessionHolder = instance.sessionHolder; }
    public static void initSignalGenerator() { wp signalGenerator = instance.signalGenerator; }
    public static void initInterstitialRouter() { s90 interstitialRouter = instance.interstitialRouter; }
    public static void initViewTracker() { w90 viewTracker = instance.viewTracker; }
    public static void initAdListener() { com.google.android.gms.ads.internal.overlay.c_2 adListener = instance.adListener; }

    /**
     * All services are created into locals first and only then copied into the fields. If any
     * constructor throws partway, no field has been set and no instance escapes.
     */
    public ServiceContainer() {
        com.google.android.gms.ads.internal.overlay.a_2 overlayManager = new com.google.android.gms.ads.internal.overlay.a_2();
        com.google.android.gms.ads.internal.overlay.s_2 overlayHelper = new com.google.android.gms.ads.internal.overlay.s_2();
        NetworkTracker networkTracker = new NetworkTracker();
        ld0 loader = new ld0();

        // Pick the implementation matching the platform API level.
        AppEnvironment collector;
        // Thresholds are tested from highest to lowest, so the first match is the newest
        // implementation the device supports. For example, SDK_INT 29 fails the 30 check and
        // matches 28, giving SignalCollectorApi28. SDK_INT 26 or 27 gives SignalCollectorApi26,
        // and anything below 26 falls through to SignalCollectorImpl. Testing the lower thresholds
        // first would let 26 catch every newer device.
        if (Build.VERSION.SDK_INT >= 30) collector=new NetworkTypeApi30();
        else if (Build.VERSION.SDK_INT >= 28) collector=new SignalCollectorApi28();
        else if (Build.VERSION.SDK_INT >= 26) collector=new SignalCollectorApi26();
        else collector=new SignalCollectorImpl();

        ck requestHandler = new ck();
        g90 configProvider = new g90();
        VolumeState eventLogger = new VolumeState();
        kl mediaCache = new kl();
        // Obtained through a static factory on IdentityProviderImpl rather than with new. Whether
        // the result is shared with other callers depends on that factory.
        IdentityProvider identityProvider = IdentityProviderImpl.d();
        ResourceProvider resourceProvider = new ResourceProvider();
        wp signalGenerator = new wp();
        ConnectionMonitor connectionMonitor = new ConnectionMonitor();
        w50 adLoader = new w50();
        jy timer = new jy();
        s90 interstitialRouter = new s90();
        iz frameTracker = new iz();
        b0_2 tokenProvider = new b0_2();
        PageTracker pageTracker = new PageTracker();
        com.google.android.gms.ads.internal.overlay.c_2 adListener = new com.google.android.gms.ads.internal.overlay.c_2();
        com.google.android.gms.ads.internal.overlay.d_2 sessionHolder = new com.google.android.gms.ads.internal.overlay.d_2();
        b00 clickHandler = new b00();
        ScreenMonitor screenMonitor = new ScreenMonitor();
        // The concrete zi1 is constructed here, and the field stores it under its aj1 type.
        zi1 mediationSelector = new zi1();
        yl pingSender = new yl();
        e80 requestBridge = new e80();
        FlagsProvider flagsProvider = new FlagsProvider();
        pb0 uiThreadHandler = new pb0();
        w90 viewTracker = new w90();

        // The assignments follow the same grouping as the construction above. Their order carries
        // no dependency, since no constructor here receives another service as an argument.
        this.overlayManager = overlayManager;
        this.overlayHelper = overlayHelper;
        this.networkTracker = networkTracker;
        this.loader = loader;
        this.signalCollector = collector;
        this.adRequestHandler = requestHandler;
        this.adsConfigProvider = configProvider;
        this.eventLogger = eventLogger;
        this.mediaCache = mediaCache;
        this.identityProvider = identityProvider;
        this.resourceProvider = resourceProvider;
        this.signalGenerator = signalGenerator;
        this.connectionMonitor = connectionMonitor;
        this.adLoader = adLoader;
        this.timer = timer;
        this.interstitialRouter = interstitialRouter;
        this.frameTracker = frameTracker;
        this.pageTracker = pageTracker;
        this.tokenProvider = tokenProvider;
        this.adListener = adListener;
        this.sessionHolder = sessionHolder;
        this.clickHandler = clickHandler;
        this.screenMonitor = screenMonitor;
        this.mediationSelector = mediationSelector;
        this.pingSender = pingSender;
        this.requestBridge = requestBridge;
        this.flagsProvider = flagsProvider;
        this.uiThreadHandler = uiThreadHandler;
        this.viewTracker = viewTracker;
    }
}
