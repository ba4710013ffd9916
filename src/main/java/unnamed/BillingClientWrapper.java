/*
 * Wraps a billing client so callers on any thread can block briefly until it is ready, then query
 * pending purchases, read prices and product details, consume purchases and start a purchase flow.
 * Blocking calls wait on one-shot latches with five-second limits. The first such timeout in
 * awaitInitialization or getProductDetails sets the shared timedOut flag, after which both throw
 * at once without waiting. Checked BillingException failures leave hasPendingPurchases and
 * launchBillingFlow undeclared through sneakyThrow, and errors from a launched flow are reported
 * on the main thread through mainHandler.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class BillingClientWrapper {

    /**
     * Details for the four product types, returned by getProductDetails once productLatch has
     * reached zero; any of them may still be null then.
     */
    public ProductDetails lifetimeDetails = null;
    public ProductDetails yearlyDetails   = null;
    public ProductDetails lpYearlyDetails  = null;
    public ProductDetails lpTwoYearDetails = null;

    /**
     * Set by the first five-second timeout; from then on awaitInitialization and getProductDetails
     * throw immediately instead of waiting again.
     */
    public final AtomicBoolean timedOut = new AtomicBoolean(false);

    public final Application application;
    public final BillingClient billingClient;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /**
     * One-shot gates: awaitInitialization waits on initLatch and getProductDetails on
     * productLatch; a CountDownLatch cannot be reset, so once open they stay open.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final CountDownLatch productLatch = new CountDownLatch(1);
    public volatile Wrapper2 pendingPurchases = null;
    public String productId;

    /**
     * mainHandler targets the main looper whichever thread constructs the wrapper, so posted error
     * actions always run there.
     */
    public BillingClientWrapper(Application app) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory2(0));
        this.application = app;
        BillingClientBuilder builder = new BillingClientBuilder(app);
        // Purchase updates go to a PurchaseListener bound to this wrapper.
        builder.listener = new PurchaseListener(this);
        builder.helper = new ListUtils(2);
        this.billingClient = builder.build();
    }

    /**
     * Blocks the caller twice, up to five seconds for initialization and up to five seconds for
     * the query's answer; the result is whatever resultHolder holds, and it starts as false.
     */
    public final Boolean hasPendingPurchases() {
        try {
            awaitInitialization();

            AtomicReference resultHolder = new AtomicReference();
            resultHolder.set(false);
            CountDownLatch latch = new CountDownLatch(1);
            // The callback receives resultHolder and latch, the only route by which the query's
            // answer reaches this thread.
            OperationTask callback = new OperationTask(this, resultHolder, latch, 2);

            BillingClient client = this.billingClient;

            BillingOperation request = new BillingOperation(client, callback);

            TaskRunnable3 runnable = new TaskRunnable3(27, client, callback);
            Handler handler = client.getHandler();
            // The query is scheduled with a 30-second limit while the caller waits only five
            // seconds below, so a slow query surfaces here as a BillingException first.
            Future future = BillingClient.withTimeout(request, 30000L, runnable, handler, client.getExecutor());

            // A null future means the request could not be scheduled; the error is reported and
            // the callback is handed an empty purchase list directly.
            if (future == null) {
                ResponseStatus response = client.getErrorResponse();
                client.reportError(25, 9, response);
                ErrorHandler defaultHandler = BillingConstants.DEFAULT;
                ArrayBackedImmutableList purchases = ArrayBackedImmutableList.EMPTY;
                callback.handlePurchasesResult(response, purchases);
            }

            try {
                // A timed-out wait becomes a BillingException rather than returning the default
                // false.
                if (!latch.await(5L, TimeUnit.SECONDS)) {
                    throw new BillingException("Timeout waiting for pending purchases");
                }
                return (Boolean) resultHolder.get();
            } catch (InterruptedException e) {
                throw new BillingException("Interrupted while waiting for pending purchases");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The token is read from "token", falling back to the "purchaseToken" value when "token" is
     * absent; consumption runs asynchronously and reports to a new PurchaseListener.
     */
    public final void consumePurchase(Purchase purchase) {
        final JSONObject top = purchase.c;
        String token = top.optString("token", top.optString("purchaseToken"));
        if (token != null) {
            KeyStatus params = new KeyStatus(3);
            params.token = token;
            PurchaseListener listener = new PurchaseListener(this);
            this.billingClient.consumeAsync(params, listener);
            return;
        }
        ErrorLog.illegalState("Purchase token must be set");
    }

    /**
     * A missing product or offer shows up as a NullPointerException and yields an empty string;
     * timeouts and interruptions still throw BillingException.
     */
    public final String getPrice(SpcProductType productType) throws BillingException {
        try {
            return getProductDetails(productType).getOfferDetails().price;
        } catch (NullPointerException e) {
            Log.e("SpLog", "BillingWrapper: Product details not loaded");
            return "";
        }
    }

    /**
     * Waits at most five seconds for productLatch; for example, if the first call times out,
     * timedOut is set and a second call throws without waiting.
     */
    public final ProductDetails getProductDetails(SpcProductType product) throws BillingException {
        if (timedOut.get()) {
            throw new BillingException("Initialization already timed out");
        }
        try {
            if (productLatch.await(5, TimeUnit.SECONDS)) {
                switch (product) {
                    case SPC_PRODUCT_LP_1Year:     return lpYearlyDetails;
                    case SPC_PRODUCT_LP_2Year:    return lpTwoYearDetails;
                    case SPC_PRODUCT_1Year:     return yearlyDetails;
                    case SPC_PRODUCT_Lifetime: return lifetimeDetails;
                    // Every product type handled above returns; any other constant fails loudly
                    // instead of returning null.
                    default: throw new IncompatibleClassChangeError();
                }
            } else {
                timedOut.set(true);
                throw new BillingException("Timeout waiting for product details");
            }
        } catch (InterruptedException e) {
            throw new BillingException("Interrupted while waiting for product details");
        }
    }

    /**
     * Waits for initialization and product details, builds one product entry carrying its offer
     * token when one exists, and launches the flow on the given activity.
     */
    public final void launchBillingFlow(Activity activity, SpcProductType spcProductType) {
        try {
            awaitInitialization();
            ProductDetails details = getProductDetails(spcProductType);
            if (details == null) {
                Log.e("SpLog", "BillingWrapper: Product details not loaded for " + spcProductType);
                throw new BillingException("Product details not loaded");
            }
            ArrayList<ProductDetailsParams> listParams = new ArrayList<ProductDetailsParams>();
            AutofillWindowHelper paramsBuilder = new AutofillWindowHelper(23, false);
            paramsBuilder.primary = details;
            // The offer token is optional; without one the entry carries only the product details.
            if (details.getOfferDetails() != null) {
                String offerToken = details.getOfferDetails().offerToken;
                if (offerToken != null) {
                    paramsBuilder.secondary = offerToken;
                }
            }
            listParams.add(new ProductDetailsParams(paramsBuilder));
            ArrayList<ProductDetailsParams> paramsList = new ArrayList<ProductDetailsParams>(listParams);
            boolean isEmpty = paramsList.isEmpty();
            if (isEmpty) {
                ErrorLog.illegalState("Details of the products must be provided.");
            } else {
                for (ProductDetailsParams productDetailsParams : paramsList) {
                    if (productDetailsParams == null) {
                        ErrorLog.illegalState("ProductDetailsParams cannot be null.");
                        return;
                    }
                }
                LaunchFlowParams build = new LaunchFlowParams();
                // True only when the first product's JSON has a non-empty packageName.
                build.hasPackageName = !paramsList.isEmpty() && !paramsList.get(0).productDetails.json.optString("packageName").isEmpty();
                // TextUtils.isEmpty(null) is true, so both negations are false and z is false;
                // with these inputs the flow is always launched below.
                boolean z = ((!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) && !TextUtils.isEmpty(null));
                if (!z) {
                    UpdateParamsBuilder paramsBuilder2 = new UpdateParamsBuilder(7);
                    build.updateParams = paramsBuilder2;
                    build.tags = new ArrayList<>();
                    build.productDetailsParams = BillingConstants.immutableCopy(paramsList);
                    BillingClient billingClient = this.billingClient;
                    // Code 0 means success; any other code is logged and an error action is posted
                    // to the main thread rather than thrown.
                    ResponseStatus responseStatus = billingClient.launchFlow(activity, build);
                    if (responseStatus.responseCode != 0) {
                        SpLog.logError("BillingWrapper: Error launching billing flow: " + responseStatus.responseCode);
                        ErrorLog errorLog = new ErrorLog(4);
                        ActionRunnable2 action = new ActionRunnable2(6, this, errorLog);
                        this.mainHandler.post(action);
                    }
                } else {
                    ErrorLog.illegalState("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Precondition for the other billing calls; throws BillingException on timeout, on
     * interruption, or when a timeout was already recorded.
     */
    public final void awaitInitialization() throws BillingException {
        if (timedOut.get()) {
            throw new BillingException("Initialization already timed out");
        }
        try {
            if (!initLatch.await(5, TimeUnit.SECONDS)) {
                timedOut.set(true);
                throw new BillingException("Timeout waiting for initialization");
            }
        } catch (InterruptedException e) {
            throw new BillingException("Interrupted while waiting for initialization");
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
