package unnamed;

import androidx.fragment.app.FragmentManager;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.fragment.AndroidAppInfo;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.selvalix.spdb.iface.data.WTimestamp;
import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.selvalix.spdb.iface.fn.FNIdentityValues;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XHelper;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.credentials.CredentialManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.ClipboardReceiver;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * One object serves every callback interface listed here. kind picks the branch in methods that
 * switch on it, and owner and payload are cast to the types that branch expects. A caller must
 * pair each kind with matching owner and payload types, or the cast throws ClassCastException when
 * the callback fires.
 */
public final class TaskDispatcher3 implements VaultOperation.SessionOperation {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskDispatcher3(int n, Object object, Object object2) {
        this.kind = n;
        this.owner = object;
        this.payload = object2;
    }

    /**
     * Nothing in the build creates a kind that runs: kind 20 (whether a two-factor key is still
     * needed, FrwSyncController's own check) comes only from the left-out SequenceStepConsumer and
     * stands in TaskDispatcher3Uncalled with the other cases.
     */
    @Override
    public final void run() {
    }
}
