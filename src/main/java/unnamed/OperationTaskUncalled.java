package unnamed;

import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.model.acc.AccountApp;
import com.cyvatro.android.model.acc.AccountBase;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.model.acc.AccountWeb;
import com.cyvatro.android.R;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import androidx.fragment.app.FragmentActivity;
import com.android.billingclient.api.Purchase;
import com.selvalix.spdb.iface.constants.RetVal;
import com.selvalix.spdb.iface.data.WLong;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.activity.preferences.ignoredField.IgnoredFieldsActivity;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The member of OperationTask that only BillingClientWrapper, the left-out second copy of
 * license.BillingWrapper, calls: its pending-purchases query result. It stands aside from
 * OperationTask here.
 */
public class OperationTaskUncalled {
    public Object payload;
    public Object context;
    public Object extra;

    /**
     * Expects a BillingClientWrapper payload, an AtomicReference context for the result, and a
     * CountDownLatch extra that releases the waiting thread.
     */
    public final void handlePurchasesResult(ResponseStatus status, List list) {
        BillingClientWrapper billingClientWrapper = (BillingClientWrapper) this.payload;
        AtomicReference atomicReference = (AtomicReference) this.context;
        CountDownLatch countDownLatch = (CountDownLatch) this.extra;
        billingClientWrapper.getClass();
        // Only response code 0 is processed. Any other code is logged, and no purchase work is
        // posted.
        if (status.responseCode == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // purchaseState 4 maps to 2 and every other value, including a missing one, maps
                // to 1. The test below therefore holds for the first purchase, and at most one
                // ErrorLog is posted per result.
                int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (state == 1 || state == 2) {
                    ErrorLog errorLog = new ErrorLog(3);
                    billingClientWrapper.mainHandler.post(new ActionRunnable2(6, billingClientWrapper, errorLog));
                    break;
                }
            }
            // The executor gets its own copy of the list.
            ArrayList purchases = new ArrayList(list);
            billingClientWrapper.executor.execute(new ActionRunnable2(5, billingClientWrapper, purchases));
        } else {
            SpLog.logInfo("BillingWrapper: Error processing purchases (query): " + status.responseCode);
        }
        // This is set on the error path too, so list must be non-null whatever the code. The value
        // is stored before countDown so the thread released by the latch sees it.
        atomicReference.set(!list.isEmpty());
        countDownLatch.countDown();
    }
}
