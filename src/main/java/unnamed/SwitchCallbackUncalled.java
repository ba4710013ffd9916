package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.Backup.SpBackupManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.activity.backup.BackupAllowActivity;
import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.logging.SpLog;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import kotlin.enums.EnumEntries;

/**
 * The member that the shrinker merged into SwitchCallback and that nothing in the tree calls:
 * Gson's object constructors (a no-argument constructor call, or an allocation that runs no
 * constructor, through ValueFactory's construct). It needs renamed library copies that are not in
 * the tree and stands aside from SwitchCallback here.
 */
public final class SwitchCallbackUncalled implements ValueFactory {
    public final int kind;
    public final Object target;

    public SwitchCallbackUncalled(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object construct() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 21:
                Constructor constructor = (Constructor) obj;
                try {
                    // A null argument array is treated as no arguments. A throwing constructor or
                    // an access failure yields null, but an abstract type rethrows.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    DebugLog.report("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e2.getCause());
                    return null;
                } catch (IllegalAccessException e3) {
                    CloseUtils closeUtils = ReflectionUtils.accessFilter;
                    DebugLog.report("Unexpected IllegalAccessException occurred (Gson 2.14.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                    return null;
                }
            default:
                Class cls = (Class) obj;
                try {
                    // This allocates without running any constructor, so field initializers do not
                    // run. Any failure is wrapped in a RuntimeException.
                    return InstanceAllocator.allocator.allocateInstance(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }
}
