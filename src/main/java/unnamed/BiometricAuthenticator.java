/*
 * Reaches a biometric manager class, named in a BiometricConfig, only through reflection and
 * exposes it through the BiometricModule checks. The constructor resolves the manager instance
 * with getSystemService, which caches it in systemService. It then generates a subclass of the
 * manager's nested AuthenticationCallback class whose methods are all forwarded to an
 * AuthCallbackHandler, and reports itself to the SwitchCallback. isAvailable builds on isEnrolled,
 * and both return false when no service could be obtained. Reflection failures are logged under
 * the tag "app" and become null or false.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.android.AndroidClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

public final class BiometricAuthenticator extends BiometricModule {
    /**
     * Manager class loaded by name in getSystemService; stays null until a lookup reaches
     * Class.forName.
     */
    public Class hardwareClass;
    /**
     * Cached manager instance; once non-null, getSystemService returns it without another lookup,
     * while a null value makes every call retry all lookups.
     */
    public Object systemService;

    public final BiometricConfig config;

    /**
     * Instance of the generated callback subclass; null when the module is unsupported, no service
     * was found or generation failed.
     */
    public Object callbackProxy;
    /**
     * Receives every method invoked on callbackProxy through InvocationHandlerAdapter.
     */
    public AuthCallbackHandler callbackHandler;

    public BiometricAuthenticator(
            BiometricConfig config,
            SwitchCallback callback
    ) {
        super(config.id);
        this.config = config;
        if (isSupportedModule()) {
            // getSystemService runs first so the service is cached before the proxy is built; a
            // null service skips proxy creation entirely.
            if (getSystemService() != null && isSupportedModule() && this.callbackProxy == null) {
                try {
                    // The nested class is named with the '$' separator that Class.forName needs,
                    // so a manager pkg.Manager gives pkg.Manager$AuthenticationCallback.
                    Class<?> mAuthenticationCallbackClass = Class.forName(
                            config.managerClassName
                                    .concat(
                                            "$AuthenticationCallback"
                                    )
                    );
                    // Directory used by ByteBuddy to store the generated callback class
                    File classLoaderCache =
                            new File(
                                    NodeKey.appContext.getDir(
                                            "bytebuddy",
                                            Context.MODE_PRIVATE
                                    ),
                                    BiometricAuthenticator.class.getSimpleName()
                                            + "-"
                                            + this.config.id
                            );

                    // prepareDirectory runs before the existence check, so mkdirs below still
                    // creates the directory if it is absent afterwards.
                    LifecycleBinder.prepareDirectory(
                            classLoaderCache
                    );
                    if (!classLoaderCache.exists()) {
                        classLoaderCache.mkdirs();
                    }
                    this.callbackHandler = new AuthCallbackHandler(

                    );
                    // Intercepting any() sends each callback method to callbackHandler. The class
                    // is loaded with the callback's own class loader through a wrapping strategy
                    // that writes into classLoaderCache, and the instance needs a no-argument
                    // constructor, otherwise NoSuchMethodException is thrown.
                    this.callbackProxy = (new ByteBuddy())
                            .subclass(mAuthenticationCallbackClass)
                            .method(ElementMatchers.any())
                            .intercept(InvocationHandlerAdapter.of(this.callbackHandler))
                            .make()
                            .load(
                                    mAuthenticationCallbackClass.getClassLoader(),
                                    new AndroidClassLoadingStrategy.Wrapping(
                                            classLoaderCache
                                    )
                            )
                            .getLoaded().getDeclaredConstructor()
                            .newInstance();
                    LifecycleBinder.releaseDirectory(
                            classLoaderCache
                    );

                } catch (ClassNotFoundException e1) {
                    // Each listed reflection failure is only logged, leaving callbackProxy null,
                    // and construction continues.
                    Log.e(
                            "app",
                            e1.toString()
                    );
                } catch (IllegalAccessException e2) {
                    Log.e(
                            "app",
                            e2.toString()
                    );
                } catch (InstantiationException e3) {
                    Log.e(
                            "app",
                            e3.toString()
                    );
                } catch (NoSuchMethodException e4) {
                    Log.e(
                            "app",
                            e4.toString()
                    );
                } catch (InvocationTargetException e5) {
                    Log.e(
                            "app",
                            e5.toString()
                    );
                }
            }
        }
        // Reached whether or not a proxy was built, so the listener also receives modules whose
        // callbackProxy is null.
        callback.onModuleReady(
                config,
                this
        );
    }

    /**
     * True only when a service exists, isEnrolled is true, and the service answers "hasEnrolled"
     * with true or callCount is above zero. The || evaluates callCount only when the boolean call
     * is false; for example hasEnrolled false with a count of 2 still gives true.
     */
    @Override
    public boolean isAvailable() {
        String type = config.managerClassName;
        if (getSystemService() == null) {
            return false;
        }

        // Declared outside the try so the logging after the catch can use it; only
        // SecurityException and NullPointerException are caught, other runtime exceptions
        // propagate.
        RuntimeException e;
        try {
            boolean hasEnrolledFp = isEnrolled() && (
                    ReflectionHelper.callBoolean(
                            systemService,
                            "hasEnrolled"
                    ) || ReflectionHelper.callCount(
                            systemService
                    ) > 0
            );
            Log.d(
                    "app",
                    type
                            .concat(
                                    ".hasEnrolled "
                            )
                            .concat(
                                    String.valueOf(hasEnrolledFp)
                            )
            );

            return hasEnrolledFp;
        } catch (final SecurityException | NullPointerException e1) {
            e = e1;
        }
        Log.e(
                "app",
                e.toString()
                        .concat(
                                type
                        )
                        .concat(
                                " - hasFingerprintRegistered failed unexpectedly"
                        )
        );
        return false;
    }

    /**
     * Returns ReflectionHelper.callBoolean on the cached service with the names "isHardware" and
     * "FeatureSupport"; a null service gives false, and a SecurityException or
     * NullPointerException is logged and gives false.
     */
    @Override
    public boolean isEnrolled() {
        String type = config.managerClassName;
        if (getSystemService() == null) {
            return false;
        }

        try {

            boolean supported = ReflectionHelper.callBoolean(
                    systemService,
                    "isHardware",
                    "FeatureSupport"
            );
            Log.d(
                    "app",
                    type
                            .concat(
                                    ".isHardwarePresent "
                            )
                            .concat(
                                    String.valueOf(supported)
                            )
            );
            return supported;
        } catch (final SecurityException | NullPointerException e) {
            Log.e(
                    "app",
                    e.toString()
                            .concat(
                                    type
                            )
                            .concat(
                                    ": isHardwarePresent failed unexpectedly"
                            )
            );
        }

        return false;
    }

    /**
     * Not cached, so every call repeats the check. The DEFAULT config and the
     * BIOMETRIC_FINGERPRINT type give false; any other config is supported only if its manager
     * class loads, and catching Throwable turns linkage errors into false too.
     */
    public final boolean isSupportedModule() {
        if (config.equals(BiometricConfig.DEFAULT) || config.type.equals(
                BiometricType.BIOMETRIC_FINGERPRINT
        )) {
            return false;
        }
        try {
            Class.forName(
                    config.managerClassName
            );
            return true;
        } catch (final Throwable e) {
            return false;
        }
    }

    /**
     * Lazily resolves the manager instance by trying, in order, the typed
     * Context.getSystemService, the lookup by config.serviceName and
     * ReflectionHelper.createInstance, keeping the first non-null result. Unsupported configs give
     * null even if a value was cached earlier.
     */
    public final Object getSystemService() {
        if (!isSupportedModule()) {
            return null;
        }
        String type = config.managerClassName;
        try {
            if (systemService == null) {
                hardwareClass = Class.forName(
                        type
                );
                systemService = NodeKey.appContext.getSystemService(
                        hardwareClass
                );
                if (systemService == null) {
                    systemService = NodeKey.appContext.getSystemService(
                            config.serviceName
                    );
                }
                if (systemService == null) {
                    systemService = ReflectionHelper.createInstance(
                            hardwareClass
                    );
                }
                Log.d(
                        "app",
                        config.managerClassName
                                .concat(
                                        " created "
                                )
                                .concat(
                                        String.valueOf(
                                                systemService != null
                                        )
                                )
                );
            }
            return systemService;
        } catch (final ClassNotFoundException e1) {
            // Each failure kind gets its own log message and falls through to return null.
            Log.e(
                    "app",
                    e1.toString()
                            .concat(
                                    "Module "
                            )
                            .concat(
                                    type
                            )
                            .concat(
                                    " not found on this device"
                            )
            );
        } catch (final NoClassDefFoundError e2) {
            Log.e(
                    "app",
                    e2.toString()
                            .concat(
                                    type
                            )
                            .concat(
                                    " not available on this device"
                            )
            );
        } catch (final Throwable e3) {
            Log.e(
                    "app",
                    e3.toString()
                            .concat(
                                    "Could not get biometric system service on API that should support it."
                            )
            );
        }
        return null;
    }
}
