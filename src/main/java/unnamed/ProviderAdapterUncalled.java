/*
 * One class whose single untyped field, target, is cast to a different type by each method, so an
 * instance can only serve the methods that match what was stored there; any other call throws
 * ClassCastException. The keyset methods share the KeysetBuilder in target and this instance's
 * monitor. addKey calls createKey, which calls hasKeyId until it finds a free id, and getKeyset
 * builds the result. createStorage picks a TimestampStore that storeTimestamp later writes
 * through. The remaining methods are standalone callbacks that read target once and then forward
 * to it or log.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * Members that the shrinker merged into ProviderAdapter and that nothing in the tree calls or
 * creates: Tink's keyset manager and engine-provider lookup, kotlin-reflect's class and metadata
 * lookups, the fragment IntentSender result relay, Glide's resource loader, profile-installer
 * diagnostics, the Play services restore-credential call, Material's floating-toolbar insets, the
 * install-timestamp stores, and the app's master-password prompt relay (MasterPasswordPrompt is a
 * left-out second copy), before-lock flag, face-id log, status text and first-run help menu, whose
 * creators are not in the tree. They need renamed library copies that are not in it and stand
 * aside from ProviderAdapter here.
 */
public final class ProviderAdapterUncalled implements ProfileDiagnosticsListener, WindowInsetsHandler, EngineProvider, ClassDataFinder, SupertypeNeighbors, ActivityResultHandler, LoaderFactory, MenuItemClickHandler, StatusObserver, InstanceProvider, RemoteInvocation, AnnotationValueVisitor, PasswordPromptListener, ObjectFactory {
    /**
     * Set by the ValueHolder constructor, by createStorage or by direct assignment. It stays null
     * after the no-arg constructor until one of these sets it.
     */
    public Object target;

    public ProviderAdapterUncalled() {
    }

    /**
     * The cast to WrappedValue runs here, so a holder whose value has another type fails at
     * construction rather than on first use.
     */
    public ProviderAdapterUncalled(ValueHolder holder) {
        // The stored target is holder.value itself, not a wrapper around it.
        this.target = (WrappedValue) holder.value;
    }

    /**
     * Both the id choice and the append run under this instance's lock, so a concurrent addKey
     * cannot pick the same id before this key is in the keyset.
     */
    public void addKey(KeyTemplateSpec template) throws GeneralSecurityException {
        synchronized (this) {
            KeyMessage key;
            synchronized (this) {
                // Example: with ids 5 and 9 already in the keyset, createKey draws again on 5 or 9
                // and builds the key with the first other id. The key exists only in this local
                // until the append below.
                key = createKey(KeyRegistry.newKeyData(template), template.outputPrefixType());
            }
            // target must be a KeysetBuilder, seen here through its MessageBuilder supertype.
            MessageBuilder builder = (KeysetBuilder) this.target;
            // Every write to builder.instance is preceded by copyOnWrite(); keep that pairing for
            // any new write.
            builder.copyOnWrite();
            KeysetMessage.addKey((KeysetMessage) builder.instance, key);
        }
    }

    /**
     * Returns an enabled key with the given data, an id not yet used in the keyset, and the given
     * prefix type.
     */
    public KeyMessage createKey(KeyDataSpec keyData, OutputPrefix prefix) throws GeneralSecurityException {
        synchronized (this) {
            int i;
            // Draw random ids until one is not used by the keyset yet.
            while (true) {
                synchronized (this) {
                    // The loop has no limit on attempts; it ends only when a drawn id is absent
                    // from the keyset.
                    i = RandomIds.nextKeyId();
                    // hasKeyId scans the keys already in the builder, so ids are unique only
                    // within this keyset.
                    if (!hasKeyId(i)) break;
                }
            }
            // An unknown prefix throws before any key is built, and addKey then appends nothing.
            if (prefix == OutputPrefix.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            // The key is returned but not appended, so calling createKey alone leaves the keyset
            // unchanged, and a later draw may pick the same id again.
            MessageBuilder builder = KeyMessage.newBuilder();
            builder.copyOnWrite();
            KeyMessage.setKeyData((KeyMessage) builder.instance, keyData);
            builder.copyOnWrite();
            KeyMessage.setKeyId((KeyMessage) builder.instance, i);
            builder.copyOnWrite();
            KeyMessage.setEnabledStatus((KeyMessage) builder.instance);
            builder.copyOnWrite();
            KeyMessage.setOutputPrefixType((KeyMessage) builder.instance, prefix);
            KeyMessage key = (KeyMessage) builder.build();
            return key;
        }
    }

    /**
     * Synchronized like addKey, so the keyset is never built while a key is being appended.
     */
    public synchronized KeysetHolder getKeyset() {
        // Without any addKey calls, this builds whatever the builder held when it was stored in
        // target.
        return KeysetHolder.fromKeyset((KeysetMessage) ((KeysetBuilder) this.target).build());
    }

    /**
     * A linear scan over all keys, and createKey calls it once for every id it draws.
     */
    public boolean hasKeyId(int i) {
        synchronized (this) {
            // The read-only view guards the list during iteration. An empty keyset makes every id
            // free.
            Iterator it = Collections.unmodifiableList(((KeysetMessage) ((KeysetBuilder) this.target).instance).keyList()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return false;
                }
                if (((KeyMessage) it.next()).keyId() == i) {
                    return true;
                }
            }
        }
    }

    /**
     * Only deserialized fragments are asked; the first non-null answer wins, and null means no
     * fragment knew the class.
     */
    @Override
    public ClassDataInfo findHandler(ClassIdentifier classId) {
        // Acts as a null check: a null classId throws NullPointerException here.
        classId.getClass();
        // collectFragments fills this list with the fragments of the class's package; fragments
        // that are not deserialized are skipped.
        ArrayList arrayList = new ArrayList();
        ((PackageFragmentSource) this.target).collectFragments(classId.packageName, arrayList);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            PackageFragment fragment = (PackageFragment) it.next();
            if (fragment instanceof DeserializedFragment) {
                // Fragments are asked in list order, so if two deserialized fragments both know
                // the class, the earlier one's answer is returned.
                ClassDataInfo data = ((DeserializedFragment) fragment).classDataFinder.findHandler(classId);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * "data" and "filePartClassNames" share collector mode 0 and "strings" uses mode 1; any other
     * name returns null, so its values are not collected.
     */
    @Override
    public ArrayValueVisitor onFieldVisit(NameRef name) {
        String b = name.asString();
        if ("data".equals(b) || "filePartClassNames".equals(b)) {
            return new ArrayValueCollector(this, 0);
        }
        // Example: "strings" gets a mode-1 collector, while any other name, such as "version",
        // gets null.
        if ("strings".equals(b)) {
            return new ArrayValueCollector(this, 1);
        }
        return null;
    }

    @Override
    public void onActivityResult(Object obj) {
        // obj must be an ActivityResultData and target a FragmentCoordinator. Example: with
        // launches queued as (a, 7) and then (b, 9), the first result goes to fragment a with
        // request code 7 and the second to b with 9.
        ActivityResultData result = (ActivityResultData) obj;
        FragmentCoordinator coordinator = (FragmentCoordinator) this.target;
        // Results are matched to launches oldest-first. An empty queue, or a fragment no longer
        // found by its who key, only logs a warning and drops the result.
        LaunchedFragmentRecord record = (LaunchedFragmentRecord) coordinator.launchedFragments.pollFirst();
        if (record == null) {
            // The message names this adapter through its toString, not the coordinator or a
            // fragment.
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = record.who;
        int requestCode = record.requestCode;
        HostedFragment fragment = coordinator.fragmentStore.findByWho(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
            return;
        }
        fragment.deliverActivityResult(requestCode, result.resultCode, result.data);
    }

    /**
     * Left empty, like onVisitComplete and onVisitEnd, so class literals, completion and enum
     * entries change no state.
     */
    @Override
    public void onAnnotation(NameRef name, ClassLiteral literal) {
    }

    @Override
    public void onVisitComplete() {
    }

    @Override
    public void onCancel() {
        MasterPasswordPrompt prompt = (MasterPasswordPrompt) this.target;
        // The flag is set before the listener runs, so listener code already sees the prompt as
        // cancelled.
        prompt.cancelled = true;
        prompt.listener.viewCancel();
    }

    @Override
    public Object create() {
        // target must be a KeysetComponents. Each field is cast as it is read, so a field that
        // holds the wrong type throws ClassCastException before the store is built.
        KeysetComponents components;
        // The seven component fields are passed by position; swapping two sources or two codecs of
        // the same type would still compile.
        return new KeysetStore((KeyMaterialSource) (components = (KeysetComponents) this.target).primarySource, (KeyMaterialSource) components.secondarySource, (KeyMaterialSource) components.tertiarySource, (KeyMaterialSource) components.quaternarySource, (KeyCodec) components.primaryCodec, (KeyCodec) components.secondaryCodec, (KeysetHolder) components.keyset);
    }

    @Override
    public DataLoader onCreate(LoaderRegistry registry) {
        // Each call builds a new loader over the Resources in target, using the default URI
        // resolvers.
        return new ResourceLoader((Resources) this.target, UriResolvers.DEFAULT);
    }

    public void onFaceIdError(int i, String str) {
        // Logs at debug level and forwards nothing. Example: code 7 with message "timeout" logs
        // the fixed prefix followed by "7 timeout"; a null message is appended as "null".
        Log.d("app", "FaceIdModuleFaceIdInterface.onError " + i + " " + str);
    }

    @Override
    public void onMetadata(NameRef name, Object obj) {
        ClassHeaderReader reader = (ClassHeaderReader) this.target;
        // target must be a ClassHeaderReader. Names other than version and multifileClassName are
        // ignored.
        String b = name.asString();
        // A "version" value that is not an int[] leaves the previous version in place. A
        // non-string "multifileClassName" clears the name to null.
        if ("version".equals(b)) {
            if (obj instanceof int[]) {
                reader.version = (int[]) obj;
            }
        } else if ("multifileClassName".equals(b)) {
            reader.multifileClassName = obj instanceof String ? (String) obj : null;
        }
    }

    @Override
    public void onVisitEnd(NameRef name, ClassIdentifier enumClassId, NameRef entryName) {
    }

    @Override
    public void onPasswordEntered(String str) {
        ((MasterPasswordPrompt) this.target).listener.masterPasswordEntered(str);
    }

    @Override
    public void onProfileCompressed() {
        // Logs at debug level only; nothing is forwarded to target.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Names the result code for the log and always forwards the code to the receiver. Unlisted
     * codes, including 9, log an empty string.
     */
    @Override
    public void onResultCode(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            // Although it sits before cases 10 and 11, default only catches codes that no case
            // names, because case order does not change matching.
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6 to 8 log as errors with obj cast to Throwable, so for those codes obj must be a
        // Throwable or null.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        CredentialRequest request = (CredentialRequest) this.target;
        // target must be the CredentialRequest, obj the client and obj2 the task source. The proxy
        // used below is client.h() cast to the service types.
        com.google.android.gms.common.internal.a client = (RestoreCredentialClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        RestoreCallbackBinder callback = new RestoreCallbackBinder(taskSource, 1);
        RestoreServiceProxy proxy = (RestoreServiceProxy) (RestoreCredentialService) client.h();
        Parcel parcel = Parcel.obtain();
        // Write order must match what the remote service reads: interface token, the 1, the
        // request, the callback binder, then transaction code 3.
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        int marker = ParcelHelper.marker;
        // The 1 before the request marks the parcelable as present, the usual AIDL convention.
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        proxy.transact(parcel, 3);
    }

    @Override
    public void onStatusUpdate(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        StatusTextHost host = (StatusTextHost) this.target;
        // The handler and the task are read from host on each update, so both must be set before
        // the first update arrives.
        Handler handler = host.handler;
        RunnableTask resetTask = host.resetTask;
        // Removing the pending reset first restarts the 2000 ms countdown on each update instead
        // of stacking resets. The reset is posted even when statusView is null.
        handler.removeCallbacks(resetTask);
        TextView textView = host.statusView;
        if (textView != null) {
            textView.setText(charSequence);
        }
        // Example: updates at 0 ms and 1500 ms show both texts in turn, and the reset runs once,
        // at 3500 ms.
        handler.postDelayed(resetTask, 2000L);
    }

    /**
     * A nested class resolves through its outer class's inner scope, recursively. A top-level
     * class goes to the first package fragment of its parent package. Any step that finds nothing
     * yields null.
     */
    public ClassInfo resolveType(JavaClassRef javaClass) {
        // Acts as a null check on javaClass, like classId.getClass() in findHandler.
        javaClass.getClass();
        QualifiedName qualifiedName = javaClass.qualifiedName();
        // getDeclaringClass returns null for top-level classes and also for local and anonymous
        // ones, so all of these take the package branch.
        Class declaringClass = javaClass.type.getDeclaringClass();
        JavaClassRef outer = declaringClass != null ? new JavaClassRef(declaringClass) : null;
        if (outer != null) {
            ClassInfo resolved = resolveType(outer);
            ClassifierScope scope = resolved != null ? resolved.innerScope() : null;
            // The outer class is resolved first, so for A.B.C the resolution walks A, then B
            // inside A, then C inside B. A classifier that is not a ClassInfo ends in null.
            Classifier classifier = scope != null ? scope.findClassifier(javaClass.shortName(), LookupLocation.FROM_JAVA_LOADER) : null;
            if (classifier instanceof ClassInfo) {
                return (ClassInfo) classifier;
            }
        } else if (qualifiedName != null) {
            // Example: for a.b.C the fragments of a.b are listed and only the first is used, even
            // if there are others.
            JavaPackageFragment fragment = (JavaPackageFragment) IterableUtils.firstOrNull(CollectionUtils.asList(((JavaPackageProvider) this.target).getFragments(qualifiedName.parent())));
            if (fragment != null) {
                JavaClassResolver resolver = fragment.context.classResolver;
                resolver.getClass();
                return resolver.resolveClass(javaClass.shortName(), javaClass);
            }
        }
        return null;
    }

    /**
     * target is itself an InstanceProvider, asked for the SpAppManager on every call. Each call
     * subscribes again and returns a new holder.
     */
    @Override
    public Object get() {
        SpAppManager spAppManager = (SpAppManager) ((InstanceProvider) this.target).get();
        // The holder is returned right after subscribing. It starts false and is shared with the
        // observer on before-lock events.
        BooleanHolder lockFlag = new BooleanHolder();
        lockFlag.value = false;
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order; here
        // completion and subscription do nothing.
        spAppManager.getBeforeLockObservable().subscribe(new LambdaObserver(new IndexedConsumer(lockFlag, 12), new Preconditions(21), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        return lockFlag;
    }

    @Override
    public Iterable collectIterables(Object obj) {
        ClassMapper mapper = (ClassMapper) this.target;
        // obj must be a ClassInfo, and the result keeps supertype order. Example: supertypes A and
        // B, where map(A) returns A2 and map(B) returns null, yield [A2, B].
        Iterable iterable = ((ClassInfo) obj).typeConstructor().supertypes();
        iterable.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Classifier declaration = ((TypeRef) it.next()).constructor().declaration();
            ClassInfo mapped = null;
            Classifier original = declaration == null ? null : declaration.original();
            ClassInfo candidate = original instanceof ClassInfo ? (ClassInfo) original : null;
            // When map returns null, the class itself is kept. Supertypes whose original
            // declaration is not a class are dropped.
            if (candidate != null && (mapped = mapper.map(candidate)) == null) {
                mapped = candidate;
            }
            if (mapped != null) {
                arrayList.add(mapped);
            }
        }
        return arrayList;
    }

    @Override
    public AnnotationValueVisitor lookupHandle(ClassIdentifier classId, NameRef name) {
        // Always null, for every class and name, so no nested annotation is visited.
        return null;
    }

    /** Returns an instance from the first preferred security provider that can supply it. */
    @Override
    public Object getProvider(String str) {
        try {
            // Providers are tried in this order, and any that is not installed is skipped.
            String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
            ArrayList arrayList = new ArrayList();
            // All installed providers are collected in list order before any of them is tried.
            for (String providerName : strArr) {
                Provider provider = Security.getProvider(providerName);
                if (provider != null) {
                    arrayList.add(provider);
                }
            }
            // Example: if the first installed provider's createInstance throws and the second
            // succeeds, the second's instance is returned and the exception is dropped.
            Iterator it = arrayList.iterator();
            Exception exc = null;
            while (it.hasNext()) {
                try {
                    // target must be an EngineFactory. The first provider for which it succeeds
                    // returns at once, and later providers are not tried.
                    return ((EngineFactory) this.target).createInstance(str, (Provider) it.next());
                } catch (Exception e) {
                    // Only the first failure is kept as the cause.
                    if (exc == null) {
                        exc = e;
                    }
                }
            }
            // Also reached when none of the providers is installed; the cause is then null.
            throw new GeneralSecurityException("No good Provider found.", exc);
        } catch (Throwable undeclared) {
            // Rethrows the GeneralSecurityException unchanged, although the method declares no
            // checked exception.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.target;
        // Stored inset values change only while one of these flags is set; otherwise the old
        // values stay.
        if (floatingToolbarLayout.a || floatingToolbarLayout.c || floatingToolbarLayout.b || floatingToolbarLayout.l) {
            InsetValues values = insets.impl.getInsets(655);
            // All four sides come from one getInsets call, so they are stored together before a()
            // runs.
            floatingToolbarLayout.n = values.bottom;
            floatingToolbarLayout.o = values.top;
            floatingToolbarLayout.q = values.right;
            floatingToolbarLayout.p = values.left;
            floatingToolbarLayout.a();
        }
        // Insets are returned unchanged, so views further down still receive them.
        return insets;
    }

    /** Uses the platform store when it works, otherwise the fallback store if that works. */
    public static ProviderAdapterUncalled createStorage() {
        // target starts out null here; every path below sets it before returning.
        ProviderAdapterUncalled providerAdapter = new ProviderAdapterUncalled();
        // API 29 and up uses the platform store; older versions use the preferences store.
        if (Build.VERSION.SDK_INT >= 29) {
            providerAdapter.target = new PlatformTimestampStore(3);
        } else {
            providerAdapter.target = new PreferencesTimestampStore();
        }
        FallbackTimestampStore fallback = new FallbackTimestampStore();
        TimestampStore store = (TimestampStore) providerAdapter.target;
        // The fallback replaces the store only if it is supported and working; otherwise the
        // failing store is kept.
        if (!store.isSupported() || !store.isWorking()) {
            if (fallback.isSupported() && fallback.isWorking()) {
                providerAdapter.target = fallback;
            }
            return providerAdapter;
        }
        return providerAdapter;
    }

    /** Writes the current time to the preference-backed store if it holds none yet. */
    public void storeTimestamp() {
        TimestampStore store = (TimestampStore) this.target;
        // Other store types are left untouched.
        if (store instanceof PreferencesTimestampStore) {
            PreferencesTimestampStore preferencesStore = (PreferencesTimestampStore) store;
            // A timestamp is written once and never overwritten.
            if (!preferencesStore.hasTimestamp()) {
                SharedPreferences.Editor editor = preferencesStore.preferences.edit();
                // The stored value is wall-clock milliseconds since the epoch, so a change to the
                // device clock affects it.
                long currentTimeMillis = System.currentTimeMillis();
                ((WrappedEditor) editor).putLong("timestamp_2147483647", currentTimeMillis).apply();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FrwAbstractActivity frwAbstractActivity = (FrwAbstractActivity) this.target;
        // target must be a FrwAbstractActivity; the help title, the help text and the close label
        // all come from it.
        if (menuItem.getItemId() == IdResourceIds.menu_help) {
            String string = frwAbstractActivity.getResources().getString(StringResourceIds.help);
            SpannableString helpText = frwAbstractActivity.getHelpText();
            AtomicInteger nextId = ViewIdGenerator.nextId;
            // The help click is reported as handled even when the activity is unavailable and no
            // dialog is shown. Other items return false.
            if (!ActivityState.isUnavailable(frwAbstractActivity)) {
                InfoDialog dialog = new InfoDialog(frwAbstractActivity);
                dialog.cancelable = false;
                dialog.setMode(1);
                dialog.setTitle(string);
                // The text goes both into the message field and, if the view already exists, into
                // the view, so the text is in place whether or not the view has been built yet.
                dialog.message = helpText;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    textView.setText(helpText);
                }
                dialog.positiveText = frwAbstractActivity.getResources().getString(StringResourceIds.close);
                dialog.positiveAction = null;
                dialog.show();
                return true;
            }
            return true;
        }
        return false;
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable passes through. The return type lets callers
        // write `throw sneakyThrow(e)`.
        throw (T) thrown;
    }
}
