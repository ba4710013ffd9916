/*
 * Receives billing-library callbacks for a BillingClientWrapper and turns them into work on that
 * wrapper. Purchase updates and consume results are posted to its mainHandler as ActionRunnable2
 * tasks, and purchase processing goes to its executor. Product-detail results fill the wrapper's
 * detail fields and then release its productLatch.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.Purchase;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseListener implements ResultListener, ResultCallback5 {
    public final BillingClientWrapper manager;

    public PurchaseListener(BillingClientWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(ResponseStatus result, List list) {
        int i;
        final BillingClientWrapper billingClientWrapper = this.manager;
        final Handler handler = billingClientWrapper.mainHandler;
        // A null list is treated as empty, which ends in the no-purchases branch.
        if (list == null) {
            list = Collections.emptyList();
        }
        // Any response code other than 0 is logged and posts ErrorLog(4), the same result as an
        // empty list.
        if (result.responseCode != 0) {
            SpLog.logInfo("BillingWrapper: Error processing purchases (listener): ".concat(String.valueOf(result.responseCode)));
            handler.post(new ActionRunnable2(6, billingClientWrapper, new ErrorLog(4)));
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                i = 1;
            } else {
                i = 2;
            }
            // i is always 1 or 2, so any non-empty list ends at its first purchase: ErrorLog(3) is
            // posted, and a copy of the whole list is handed to the executor, so the background
            // task does not share the list the callback received.
            if (i == 1 || i == 2) {
                handler.post(new ActionRunnable2(6, billingClientWrapper, new ErrorLog(3)));
                final ArrayList arrayList = new ArrayList(list);
                billingClientWrapper.executor.execute(new ActionRunnable2(5, billingClientWrapper, arrayList));
                return;
            }
        }
        SpLog.logInfo("BillingWrapper: Billing flow finished without purchased items");
        handler.post(new ActionRunnable2(6, billingClientWrapper, new ErrorLog(4)));
    }

    @Override
    public final void onResult(RequestHelper detailsResponse) {
        BillingClientWrapper billingClientWrapper = this.manager;
        // Each product is matched on its sku against four fixed identifiers and stored in the
        // wrapper field for that product; unmatched skus are ignored.
        for (ProductDetails next : (List<ProductDetails>) detailsResponse.first) {
            String str = next.sku;
            switch (str) {
                case "sticky_password_8.0_android_lifetime":
                    billingClientWrapper.lifetimeDetails = next;
                    break;
                case "sticky_password_8.0_android_1y_subscription":
                    billingClientWrapper.yearlyDetails = next;
                    break;
                case "sticky_password_8.0_android_plus_1y_subscription":
                    billingClientWrapper.lpYearlyDetails = next;
                    break;
                case "sticky_password_8.0_android_plus_2y_subscription":
                    billingClientWrapper.lpTwoYearDetails = next;
                    break;
                default:
                    break;
            }
        }
        // The latch is counted down even when no sku matched, so a waiting thread is released
        // either way; fields that were not matched keep their previous values.
        billingClientWrapper.productLatch.countDown();
    }


    public final void onConsumeResponse(ResponseStatus result) {
        final BillingClientWrapper billingClientWrapper = this.manager;
        Handler handler = billingClientWrapper.mainHandler;
        StringBuilder sb = new StringBuilder("BillingWrapper: ");
        sb.append(result.responseCode);
        SpLog.logInfo(sb.toString() + " " + result.debugMessage);
        // Code 0 posts PostPurchaseCoordinator(1); any other code is logged with its debug message
        // and posts PostPurchaseCoordinator(2).
        if (result.responseCode == 0) {
            handler.post(new ActionRunnable2(6, billingClientWrapper, new PostPurchaseCoordinator(1)));
        } else {
            SpLog.logInfo("BillingWrapper: Error consuming purchase: " + result.debugMessage);
            handler.post(new ActionRunnable2(6, billingClientWrapper, new PostPurchaseCoordinator(2)));
        }
    }
}
