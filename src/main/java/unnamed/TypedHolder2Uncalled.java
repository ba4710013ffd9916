/*
 * Wraps one target object, set by the constructor, behind several callback interfaces. Each method
 * casts target to the one type it needs and throws ClassCastException on any other. The methods
 * record metadata header values, hand out a marked stream for reuse, apply window insets to a
 * scrim layout or a navigation rail, send a restore-credential request over a binder, map the
 * stored protection method to an UnlockType, and turn provider-events import results into
 * ImportActivity steps. A static helper turns a form into HTML without values, prefixed with its
 * window id.
 */
package unnamed;


import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.StatFs;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigationrail.NavigationRailView;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import com.f2prateek.rx.preferences2.Preference;

/**
 * Members that the shrinker merged into TypedHolder2 and that nothing in the tree calls: kotlin-
 * reflect's Kotlin metadata header visitor (reads k, mv, xs, xi and the d1/d2 arrays). They need
 * renamed library copies that are not in the tree and stand aside from TypedHolder2 here.
 */
public class TypedHolder2Uncalled implements AnnotationValueVisitor, CredentialManagerCallback, ObjectPool4, InsetsApplyListener, WindowInsetsListener, ClientCall, ResultConsumer3 {
    /**
     * Records which constructor built the holder: 2 for the stream, 8 and 25 for the
     * context-checked ones, 22 for both insets controllers, 29 for the weak owner, and the passed
     * int for the Context and int constructor.
     */
    public final int kind;
    /**
     * Each interface method casts this to the one type it expects, so only the methods matching
     * the constructor used can work.
     */
    public Object target;

    @Override
    public final AnnotationValueVisitor visitAnnotation(ClassId pipeline, MethodName sendFlow) {
        return null;
    }

    @Override
    public final void visitEnd() {
    }

    @Override
    public final void visit(MethodName pass, Object cfiTablePtr) {
        // Only the keys k, mv, xs and xi are recorded, and only when the value has the expected
        // type. Other keys, mistyped values and an empty xs are ignored.
        MetadataHeaderReader headerReader = (MetadataHeaderReader) this.target;
        // Each key is handled on its own, and a later call with the same key overwrites the
        // earlier value. Example: ("mv", new int[] {1, 2, 3}) stores that very array, while ("mv",
        // "1.2.3") is ignored because it is not an int[].
        String key = pass.asString();
        if (!"k".equals(key)) {
            if (!"mv".equals(key)) {
                if (!"xs".equals(key)) {
                    if ("xi".equals(key)) {
                        if (!(cfiTablePtr instanceof Integer)) {
                            return;
                        } else {
                            // Any Integer is accepted for xi, including 0 and negative values.
                            // There is no range check.
                            headerReader.extraInt = (Integer) cfiTablePtr;
                        }
                    }
                } else {
                    if (!(cfiTablePtr instanceof String)) {
                        return;
                    }
                    String str = (String) cfiTablePtr;
                    if (str.isEmpty()) {
                        return;
                    } else {
                        // Because an empty string is skipped rather than stored, an earlier
                        // non-empty xs value survives a later empty one.
                        headerReader.extraString = str;
                    }
                }
            } else {
                if (!(cfiTablePtr instanceof int[])) {
                    return;
                }
                // The array is kept by reference, so later changes to it by the caller show
                // through in the reader.
                headerReader.metadataVersion = (int[]) cfiTablePtr;
            }
        } else {
            if (!(cfiTablePtr instanceof Integer)) {
                return;
            }
            Integer num = (Integer) cfiTablePtr;
            // Ids missing from the table map to UNKNOWN rather than null.
            HeaderKind headerKind = (HeaderKind) HeaderKind.entriesById.get(num);
            if (headerKind == null) {
                headerKind = HeaderKind.UNKNOWN;
            }
            headerReader.headerKind = headerKind;
        }
    }

    @Override
    public final void visitClassLiteral(MethodName decoder, ArrayTypeKey arrayType) {
    }

    @Override
    public final ArrayValueVisitor visitArray(MethodName pass) {
        String key = pass.asString();
        // Only the d1 and d2 arrays are read. Returning null skips any other array.
        if ("d1".equals(key)) {
            // A new visitor is made for each call and bound to this holder. The second argument is
            // 0 for d1 and 1 for d2.
            return new DataArrayVisitor(this, 0);
        }
        if ("d2".equals(key)) {
            return new DataArrayVisitor(this, 1);
        }
        return null;
    }

    @Override
    public final void visitEnum(MethodName decoder, ClassId type, MethodName traitClass) {
    }

    // Moved from TypedHolder2 as well: members that only code left out of the build (second copies
    // DialogController, FaviconLoader, ImportSourceAction; the library copy InputStreamDecoderFactory)
    // creates or calls, and library internals nothing creates (material insets listeners, the
    // Play services restore-credential call, the toolbar menu host, the unlock type mapping).

    public TypedHolder2Uncalled(Context ctx, String str, LoaderTarget item) {
        // Kind 8 shares its null-check style with the kind 25 constructor, but the two store
        // different item types.
        this.kind = 8;
        // getClass() works as a null check: a null context throws here, even though the context is
        // not stored.
        ctx.getClass();
        this.target = item;
    }

    public TypedHolder2Uncalled(CallbackOwner owner) {
        // A null owner is accepted, and the reference then always returns null from get().
        this.kind = 29;
        // The owner is held weakly so this holder does not keep it alive.
        this.target = new WeakReference<>(owner);
    }

    public TypedHolder2Uncalled(InputStream stream, ByteArrayPool pool) {
        this.kind = 2;
        // Built once here. acquire and release both act on this same wrapper.
        RewindableInputStream rewindableStream = new RewindableInputStream(stream, pool);
        this.target = rewindableStream;
        // Allows rewinding within the first 5 MiB
        rewindableStream.mark(5242880);
    }

    public TypedHolder2Uncalled(View view) {
        this.kind = 22;
        // API 30 and later wrap the platform controller. Older releases fall back to the legacy
        // implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(view);
            controller.view = view;
            this.target = controller;
        } else {
            this.target = new LegacyInsetsController(view);
        }
    }

    public TypedHolder2Uncalled(WindowInsetsController win) {
        // Uses kind 22 like the view constructor, so kind alone does not tell the two apart.
        this.kind = 22;
        // Built around an existing controller with no view. Only the controller field is set.
        InsetsControllerApi30 controller = new InsetsControllerApi30(null);
        controller.controller = win;
        this.target = controller;
    }

    public TypedHolder2Uncalled(Context ctx, int i) {
        this.kind = i;
        // kind is the int as given. Only 12 builds an HTTP client. Every other value, including 8
        // or 22, builds a PermissionChecker3 on the same context.
        switch (i) {
            case 12:
                // The mkdirs result is not checked. StatFs below may then throw, which keeps the 5
                // MiB default.
                File file = new File(ctx.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Cache size: 2% of the disk, clamped to 5..50 MiB
                long cacheSize = 5242880;
                try {
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // Example: a 32 GiB disk gives about 655 MiB, clamped to 50 MiB. A 100 MiB
                    // disk gives 2 MiB, raised to 5 MiB.
                    cacheSize = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
                } catch (IllegalArgumentException e) {
                }
                // min is applied before max, so any computed size ends up between 5 and 50 MiB.
                // Example: a 1 GiB disk gives about 20.5 MiB, which is inside the range and kept.
                long max = Math.max(Math.min(cacheSize, 52428800L), 5242880L);
                HttpClientBuilder builder = new HttpClientBuilder();
                // The clamped size becomes the limit of a disk cache kept in the directory checked
                // above.
                builder.cache = new DiskCache(file, max);
                HttpClient client = new HttpClient(builder);
                this.target = client;
                break;
            default:
                PermissionChecker3 localStarter = new PermissionChecker3(ctx, 1);
                this.target = localStarter;
                break;
        }
    }

    /**
     * Returns "windowId-<html>" built from the form's non-null elements, without their values.
     * Returns "" when no element has an accessibility node.
     */
    public static String buildHtmlDocument(Field2 field2) {
        StringBuilder sb = new StringBuilder();
        // MIN_VALUE means "no window id yet". The first element with a node fixes the id for the
        // whole document.
        int windowId = Integer.MIN_VALUE;
        // Elements are appended in list order. Null entries are skipped entirely, while elements
        // whose owner is null still add their HTML.
        for (FormElement formElement : (ArrayList<FormElement>) field2.form.elements) {
            if (formElement != null) {
                // Once the id is set, later owners are not consulted, so elements from other
                // windows do not change it.
                if (windowId == Integer.MIN_VALUE) {
                    AccessibilityNodeInfo accessibilityNodeInfo = (AccessibilityNodeInfo) formElement.owner;
                    if (accessibilityNodeInfo != null) {
                        windowId = accessibilityNodeInfo.getWindowId();
                    }
                }
                sb.append(formElement.toHtmlWithoutValue());
            }
        }
        // Elements may already have been appended, but without a window id the whole result is
        // dropped.
        if (windowId == Integer.MIN_VALUE) {
            return "";
        }
        // The header uses the page title and the site URL and does not go through the cleanup
        // below, so its spacing is kept as it is.
        String header = ("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>" + field2.form.page.title + " - " + field2.form.site.getUrlInfo().url) + "</title>\n</head>\n\n<body>\n<form method=\"post\" action=\"index.html\">";
        String body = sb.toString();
        // Drops HTML comments and inputs of the unknown input type before the whitespace pass.
        String html = StringUtils.removeAll(StringUtils.removeAll(body, "<!--(.*?)-->"), "<input type='" + InputType.UNKNOWN.value + "'(.*?)>");
        // Collapse whitespace and drop nested form tags until nothing changes
        while (true) {
            // Every replacement only shortens the string, so the loop ends. Example: "a    b"
            // becomes "a  b", then "a b", then stays unchanged.
            String collapsed = html.replace("  ", " ").replace("> <", "><").replace("<form>", "").replace("</form>", "");
            if (html.equals(collapsed)) {
                // Example: window id 7 gives a string that starts with "7-<!DOCTYPE html>" and
                // ends with the closing form, body and html tags.
                return windowId + "-" + header + html + "</form>\n</body>\n</html>\n";
            }
            html = collapsed;
        }
    }

    @Override
    public final InsetsCompat2 onApplyInsets(View view, InsetsCompat2 insetsCompat2) {
        // Stores the system window insets in the layout's rect. Drawing is skipped when there are
        // no system insets or when a is null.
        ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) this.target;
        // The rect is created on first use and then reused, so each call overwrites the insets
        // stored by the previous one.
        if (scrimInsetsFrameLayout.b == null) {
            scrimInsetsFrameLayout.b = new Rect();
        }
        scrimInsetsFrameLayout.b.set(insetsCompat2.getSystemWindowInsetLeft(), insetsCompat2.getSystemWindowInsetTop(), insetsCompat2.getSystemWindowInsetRight(), insetsCompat2.getSystemWindowInsetBottom());
        scrimInsetsFrameLayout.e(insetsCompat2);
        InsetsImpl windowInsets = insetsCompat2.impl;
        scrimInsetsFrameLayout.setWillNotDraw(windowInsets.getSystemWindowInsets().equals(Insets2.NONE) || scrimInsetsFrameLayout.a == null);
        // Invalidation is posted on every call, even when drawing stays disabled.
        scrimInsetsFrameLayout.postInvalidateOnAnimation();
        // The insets are returned consumed, so views further down do not apply them again.
        return windowInsets.consumeSystemWindowInsets();
    }

    @Override
    public final InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 insetsCompat2, PanelInsets itemInsets) {
        InsetsCompat2 result;
        InsetsImpl windowInsets = insetsCompat2.impl;
        Insets2 safeInsets = windowInsets.getInsets(519);
        Insets2 cutoutInsets = windowInsets.getInsets(128);
        NavigationRailView navigationRailView = (NavigationRailView) this.target;
        Boolean bool = navigationRailView.r;
        // Each edge flag overrides fitsSystemWindows when it is non-null. A null flag falls back
        // to the view's own setting.
        if (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            result = insetsCompat2;
            // Example: a starting top padding of 8 with a safe top inset of 24 gives a top padding
            // of 32.
            itemInsets.top += safeInsets.top;
        } else {
            result = insetsCompat2;
        }
        Boolean bool2 = navigationRailView.s;
        if (bool2 != null ? bool2.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            // Bottom works the same way as top, using only the safe insets and never the cutout
            // insets.
            itemInsets.bottom += safeInsets.bottom;
        }
        Boolean bool3 = navigationRailView.t;
        if (bool3 != null ? bool3.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            // In RTL the start edge is on the right, so the right insets feed the start padding
            // held in left. The larger of the safe and cutout insets wins.
            boolean isRtl = ViewLayoutHelper.isLayoutRtl(view);
            int start = itemInsets.left;
            if (isRtl) {
                // Example in RTL: start padding 16, safe right inset 0 and cutout right inset 48
                // give a start padding of 64.
                itemInsets.left = start + Math.max(safeInsets.right, cutoutInsets.right);
            } else {
                itemInsets.left = start + Math.max(safeInsets.left, cutoutInsets.left);
            }
        }
        // itemInsets is changed in place and then applied as relative padding. The end padding
        // never receives insets.
        view.setPaddingRelative(itemInsets.left, itemInsets.top, itemInsets.right, itemInsets.bottom);
        // The insets go back exactly as received, unlike onApplyInsets above, which consumes them.
        return result;
    }

    @Override
    public final Object acquire() {
        // Rewinds to the mark set in the constructor, so each acquirer reads the stream from its
        // start.
        RewindableInputStream rewindableStream = (RewindableInputStream) this.target;
        // The same wrapper is returned on every call, so all acquirers share one read position.
        rewindableStream.reset();
        return rewindableStream;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        BundleParcelable3 backupData = (BundleParcelable3) this.target;
        // The write order is token, present flag 1, data, callback, then transaction 2. The
        // receiving service reads in this exact layout, so the order must not change.
        com.google.android.gms.common.internal.a client = (RestoreCredentialClient) obj;
        ResultTaskSource updateTask = (ResultTaskSource) obj2;
        // The task is wrapped in a callback that goes into the parcel as a binder, which is how
        // the service's reply reaches updateTask.
        RestoreCredentialCallback updateCallback = new RestoreCredentialCallback(updateTask, 2);
        BaseBinderProxy service = (BaseBinderProxy) (RestoreCredentialService) client.h();
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        parcel.writeInt(1);
        backupData.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(updateCallback);
        service.transact(parcel, 2);
    }

    @Override
    public final void release() {
        ((RewindableInputStream) this.target).release();
    }

    public final UnlockType getProtectionType() {
        SpAppManager spAppManager = (SpAppManager) this.target;
        // Without a master password, master password is always required, whatever the stored
        // method is.
        if (!spAppManager.getUnlockEncryptedValueManager().isMasterPasswordSet()) {
            return UnlockType.MASTER_PASSWORD;
        }
        // The method is logged before mapping, so the stored value appears in the log even when it
        // maps to null.
        ProtectionMethod protectionMethod = spAppManager.getProtectionMethod();
        SpLog.logInfo("ProtectionMethod: " + protectionMethod);
        // The mapping relies on ProtectionMethod declaration order, so reordering the enum changes
        // the result. Ordinal 1 yields null, which callers must handle.
        switch (protectionMethod.ordinal()) {
            case 0:
                return UnlockType.MASTER_PASSWORD;
            case 1:
                return null;
            case 2:
                return UnlockType.PIN;
            case 3:
                return UnlockType.LOCK_PATTERN;
            case 4:
                return UnlockType.BIOMETRICS;
            case 5:
                return UnlockType.MASTER_PASSWORD;
            default:
                // Ordinals above 5 also fall back to MASTER_PASSWORD.
                return UnlockType.MASTER_PASSWORD;
        }
    }

    @Override
    public final void onError(Object obj) {
        ImportCredentialsException errorException = (ImportCredentialsException) obj;
        ImportActivity importActivity = (ImportActivity) this.target;
        // getClass() makes a null exception throw NullPointerException before anything is logged
        // or shown.
        errorException.getClass();
        // "No export option" is logged without a stack trace and shown as an ordinary import
        // error. Every other failure is logged with the exception and shown as unexpected.
        if (!(errorException instanceof ImportCredentialsNoExportOptionException)) {
            StringBuilder sb = new StringBuilder("ImportActivity: provider-events import failed with unexpected error (");
            sb.append(errorException.getClass().getSimpleName());
            sb.append(": ");
            sb.append(errorException.getMessage());
            sb.append(")");
            SpLog.logError(sb.toString(), errorException);
            importActivity.showStep(EximStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false);
        } else {
            StringBuilder sb2 = new StringBuilder("ImportActivity: provider-events import failed: no compatible applications installed (");
            sb2.append(errorException.getClass().getSimpleName());
            sb2.append(": ");
            sb2.append(errorException.getMessage());
            sb2.append(")");
            Log.e("SpLog", sb2.toString());
            importActivity.showStep(EximStep.IMPORT_FROM_APP_ERROR, false);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Every item is forwarded with feature id 0, and the window callback's answer becomes the
        // click result.
        return ((ToolbarMenuHost) this.target).windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public final void onResult(Object obj) {
        ProviderImportCredentialsResponse importResult = (ProviderImportCredentialsResponse) obj;
        ImportActivity importActivity = (ImportActivity) this.target;
        importResult.getClass();
        String importedJson = importResult.getResponse().getResponseJson();
        // The calling package is read before the blank check so the error log below can name it
        // too.
        String sourcePackage = importResult.getCallingAppInfo().getPackageName();
        if (!KotlinStringUtils.isBlank(importedJson)) {
            AppSettings appSettings = importActivity.packageManagerHelper;
            if (appSettings == null) {
                // This call throws, so the throw below is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("packageManagerHelper");
                throw null;
            }
            String sourceName = appSettings.getApplicationLabel(sourcePackage);
            // The label falls back to the package name. A blank name is stored as null.
            if (sourceName == null) {
                sourceName = sourcePackage;
            }
            StringBuilder sb2 = new StringBuilder("ImportActivity: provider-events import succeeded; sourcePackage=");
            sb2.append(sourcePackage);
            sb2.append(", sourceName=");
            sb2.append(sourceName);
            sb2.append(", jsonSize=");
            sb2.append(importedJson.length());
            SpLog.logInfo(sb2.toString());
            EximManager eximManager = importActivity.getEximManager();
            // All three EximManager fields are set before selectSource, which runs last so it sees
            // the new import state.
            eximManager.cxfSourceJson = importedJson;
            // The import path and the source passed to selectSource use the same marker string;
            // keep them equal.
            eximManager.importFilePath = "__provider_events_import__";
            EximManager eximManager2 = importActivity.getEximManager();
            if (KotlinStringUtils.isBlank(sourceName)) {
                sourceName = null;
            }
            // Example: a label of "  " is not null, so it survives the package-name fallback and
            // is only replaced by null here.
            eximManager2.defaultSourceName = sourceName;
            importActivity.selectSource("__provider_events_import__");
        } else {
            Log.e("SpLog", "ImportActivity: provider-events import returned empty CXF response; sourcePackage=" + sourcePackage + ", jsonSize=" + importedJson.length());
            importActivity.showStep(EximStep.IMPORT_FROM_APP_UNEXPECTED_ERROR, false);
        }
    }

    // Moved from TypedHolder2 as well: the value-selector form, created only by SelectionHandler,
    // part of the second copy unnamed/IdentityFragment.

    public TypedHolder2Uncalled(Context context, Integer num, ConfigConsumer item) {
        this.kind = 25;
        // Like the kind 8 constructor, this only checks the context for null and does not store
        // it.
        context.getClass();
        this.target = item;
    }

}
