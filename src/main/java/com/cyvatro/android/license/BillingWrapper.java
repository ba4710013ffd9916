/*
 * Wraps the Play Billing client for one-time products. It connects once, loads details for four
 * product ids, and lets callers read prices, start a purchase, or re-check owned purchases.
 * Purchases from the billing listener or from a purchase query are copied and handed to one
 * background thread. That thread reports each purchased item through ReportPurchaseRequest, with
 * retries, and consumes it on success. Callers block on latches with a five-second limit for setup
 * and product details, and every outcome reaches the registered callback on the main thread.
 */
package com.cyvatro.android.license;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.model.SpcProductType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BillingWrapper {
    private final Context context;
    private final BillingClient client;
    /**
     * These ids are matched against the ids the store returns in loadProductDetails. Because they
     * are final fields initialized with literals, they are constant expressions and can serve as
     * switch labels there.
     */
    private final String PRODUCT_SUBSCRIPTION_ID = "sticky_password_8.0_android_1y_subscription";
    private final String PRODUCT_LIFETIME_ID = "sticky_password_8.0_android_lifetime";
    private final String PRODUCT_1Y_PLUS_ID = "sticky_password_8.0_android_plus_1y_subscription";
    private final String PRODUCT_2Y_PLUS_ID = "sticky_password_8.0_android_plus_2y_subscription";
    /**
     * The four details fields are written by the product query callback and read only after
     * productDetailsLatch opens. A field stays null when the store returned no details for its id.
     */
    private ProductDetails _productDetailsSubscription = null;
    private ProductDetails _productDetailsLifetime = null;
    private ProductDetails _productDetails1YPlus = null;
    private ProductDetails _productDetails2YPlus = null;
    /**
     * This is volatile because callers set it while runnables posted to the main looper read it.
     */
    private volatile PurchaseProcessedCallback purchaseProcessedCallback = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With a single thread, purchase activations run one at a time in submission order and never
     * on the billing callback thread.
     */
    private final ExecutorService purchaseActivationExecutor =
            Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "BillingPurchaseActivation"));
    /**
     * This is set by startConnection and read on the activation thread each time a report request
     * is built.
     */
    private String userName;

    /**
     * Each latch counts down at most once, so after it opens, every later await returns
     * immediately.
     */
    private final CountDownLatch initLatch = new CountDownLatch(1);
    private final CountDownLatch productDetailsLatch = new CountDownLatch(1);
    /**
     * waitInit and waitForProductDetails share this flag. Once either wait times out, both throw
     * on every later call without waiting, for the life of this singleton.
     */
    private final AtomicBoolean isWaitInitTimedOut = new AtomicBoolean(false);

    @Inject
    public BillingWrapper(Application context) {
        // Results of every billing flow go to processPurchaseUpdatesFromBillingListener. Pending
        // one-time purchases are accepted and first arrive in the PENDING state.
        this.context = context;
        this.client = BillingClient.newBuilder(context)
            .setListener((billingResult, purchases) -> processPurchaseUpdatesFromBillingListener(billingResult, purchases))
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build();
    }

    /**
     * Returns at once when the client is already connected, so userName is replaced only on a real
     * connect attempt. Setup is asynchronous, and callers depend on waitInit to block until it
     * succeeds.
     */
    public void startConnection(final String userName) {
        SpLog.debug("BillingWrapper: startConnection");

        if (client.isReady()) {
            return;
        }

        this.userName = userName;

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged and no reconnect is started here.
                SpLog.log("BillingWrapper: BillingService Disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                SpLog.log("BillingWrapper: BillingService Setup Finished");
                // On any non-OK setup result neither latch is counted down. The next waitInit
                // therefore blocks five seconds and then marks initialization as timed out.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The product query has its own latch, so a caller past waitInit may still
                    // block in getProductDetails until the details arrive.
                    loadProductDetails();
                    initLatch.countDown();
                }
            }
        });
    }

    /**
     * Feeds the owned one-time purchases into processing and blocks up to five seconds for the
     * query callback. It throws on timeout, on interruption, or when setup is not ready.
     */
    public Boolean checkPendingPurchases() throws BillingWrapperException {
        SpLog.debug("BillingWrapper: checkPendingPurchases");
        waitInit();
        // The callback may run on another thread. The latch await makes its write to this
        // reference visible to the waiting caller.
        AtomicReference<Boolean> m_result = new AtomicReference<>(false);
        CountDownLatch m_latch = new CountDownLatch(1);

        QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build();

        client.queryPurchasesAsync(queryParams, (billingResult, purchasesList) -> {
            processPurchaseUpdatesFromQuery(billingResult, purchasesList);

            // True for any returned purchase, whatever its state. For example, one PENDING
            // purchase yields true even though nothing is activated for it.
            m_result.set(!purchasesList.isEmpty());
            m_latch.countDown();
        });

        try {
            if (m_latch.await(5, TimeUnit.SECONDS)) {
                return m_result.get();
            } else {
                throw new BillingWrapperException("Timeout waiting for pending purchases");
            }
        } catch (InterruptedException e) {
            throw new BillingWrapperException("Interrupted while waiting for pending purchases");
        }
    }

    /**
     * Blocks for setup and product details and throws if the product has no details. A successful
     * launch only opens the store UI, and the purchase result arrives later through the client
     * listener.
     */
    public void launchBillingFlow(Activity activity, SpcProductType productId) throws BillingWrapperException {
        SpLog.debug("BillingWrapper: launchBillingFlow");
        waitInit();

        ProductDetails productDetails = getProductDetails(productId);

        if (productDetails == null) {
            SpLog.logError("BillingWrapper: Product details not loaded for " + productId);
            throw new BillingWrapperException("Product details not loaded");
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsList = new ArrayList<>();
        productDetailsList.add(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsList)
            .build();

        BillingResult billingResult = client.launchBillingFlow(activity, billingFlowParams);

        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            SpLog.log("BillingWrapper: Error launching billing flow: " + billingResult.getResponseCode());
            notifyPurchaseFlowFinishedWithoutPurchase();
        }
    }

    /**
     * The NullPointerException from the call chain is caught, so missing details or a missing
     * one-time offer yields an empty string. A failed wait for product details still throws.
     */
    public String getFormattedPrice(SpcProductType productId) throws BillingWrapperException {
        SpLog.debug("BillingWrapper: getFormattedPrice");

        String formattedPrice = "";
        try {
            formattedPrice = getProductDetails(productId).getOneTimePurchaseOfferDetails().getFormattedPrice();
        } catch (NullPointerException e) {
            SpLog.logError("BillingWrapper: Product details not loaded");
        }
        return formattedPrice;
    }

    public void setPurchaseListener(PurchaseProcessedCallback purchaseListener) {
        SpLog.debug("BillingWrapper: setPurchaseListener");
        // Notifications already posted but not yet run will use the new listener, because each
        // runnable reads the field when it executes.
        this.purchaseProcessedCallback = purchaseListener;
    }

    /**
     * An interruption throws without setting the timeout flag, so a later call can still wait
     * normally.
     */
    private void waitInit() throws BillingWrapperException {
        SpLog.debug("BillingWrapper: waitInit");
        if (isWaitInitTimedOut.get()) {
            throw new BillingWrapperException("Initialization already timed out");
        }

        try {
            if (initLatch.await(5, TimeUnit.SECONDS)) {
                return;
            }

            isWaitInitTimedOut.set(true);
            throw new BillingWrapperException("Timeout waiting for initialization");
        } catch (InterruptedException e) {
            throw new BillingWrapperException("Interrupted while waiting for initialization");
        }
    }

    /**
     * A null list is treated as empty. A non-OK code, such as a user cancellation, or an OK result
     * with no PURCHASED or PENDING item both report onPurchaseCancelled. Otherwise
     * onPurchaseStarted is sent and activation is queued, and a PENDING-only list gets the started
     * notice but is skipped during activation.
     */
    private void processPurchaseUpdatesFromBillingListener(BillingResult billingResult, List<Purchase> purchases) {
        SpLog.debug("BillingWrapper: processPurchaseUpdatesFromBillingListener");
        if (purchases == null) {
            purchases = Collections.emptyList();
        }

        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            SpLog.log("BillingWrapper: Error processing purchases (listener): " + responseCode);
            notifyPurchaseFlowFinishedWithoutPurchase();
            return;
        }

        if (!hasAnyRelevantPurchaseItem(purchases)) {
            SpLog.log("BillingWrapper: Billing flow finished without purchased items");
            notifyPurchaseFlowFinishedWithoutPurchase();
            return;
        }

        notifyPurchaseStarted();
        processPurchasesInPurchasedStateAsync(purchases);
    }

    private void notifyPurchaseFlowFinishedWithoutPurchase() {
        SpLog.debug("BillingWrapper: notifyPurchaseFlowFinishedWithoutPurchase");
        runWithPurchaseListener(PurchaseProcessedCallback::onPurchaseCancelled);
    }

    /**
     * Unlike the listener path, a query error is only logged and no cancellation is reported. The
     * list is queued even when it has no relevant item, and onPurchaseStarted is sent only when it
     * does.
     */
    private void processPurchaseUpdatesFromQuery(BillingResult billingResult, List<Purchase> purchases) {
        SpLog.debug("BillingWrapper: processPurchaseUpdatesFromQuery");
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            SpLog.log("BillingWrapper: Error processing purchases (query): " + billingResult.getResponseCode());
            return;
        }

        if (hasAnyRelevantPurchaseItem(purchases)) {
            notifyPurchaseStarted();
        }
        processPurchasesInPurchasedStateAsync(purchases);
    }

    private void processPurchasesInPurchasedStateAsync(List<Purchase> purchases) {
        SpLog.debug("BillingWrapper: processPurchasesInPurchasedStateAsync");
        // The executor receives its own copy, so later changes to the caller's list cannot affect
        // the queued work.
        final List<Purchase> purchasesSnapshot = new ArrayList<>(purchases);
        purchaseActivationExecutor.execute(() -> processPurchasesInPurchasedState(purchasesSnapshot));
    }

    private void processPurchasesInPurchasedState(List<Purchase> purchases) {
        SpLog.debug("BillingWrapper: processPurchasesInPurchasedState");

        for (Purchase purchase : purchases) {
            // PENDING and other states are skipped and receive no processed notification.
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                activateInStickyAccount(purchase);
            }
        }
    }

    /**
     * Runs only after activation reported Success. The final Success or Error notification for
     * that purchase comes from this callback.
     */
    private void consumePurchase(Purchase purchase) {
        SpLog.debug("BillingWrapper: consumePurchase");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.getPurchaseToken())
            .build();

        client.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            SpLog.log("BillingWrapper: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                notifyPurchaseProcessed(PurchaseStatus.Success);
            } else {
                SpLog.log("BillingWrapper: Error consuming purchase: " + billingResult.getDebugMessage());
                notifyPurchaseProcessed(PurchaseStatus.Error);
            }
        });
    }

    /**
     * Runs on the activation thread and blocks. With i running from 1 to 3, there are at most
     * three report attempts. Only ConnectionError repeats the loop, after a sleep of i seconds: 1
     * s, 2 s, and also 3 s after the third failure before the loop ends. Success leads to
     * consuming the purchase, and any other final status is passed straight to the callback.
     */
    private  void activateInStickyAccount(Purchase purchase) {
        SpLog.debug("BillingWrapper: activateInStickyAccount");

        PurchaseStatus m_status = PurchaseStatus.Error;

        final int maxAttempts = 4;
        try {
            // Sockets opened on this thread are tagged with its thread id for network statistics.
            // The tag is cleared in finally because the executor reuses the thread.
            TrafficStats.setThreadStatsTag(android.os.Process.myTid());
            for (int i = 1; i < maxAttempts; i++) {
                ReportPurchaseRequest reportPurchase = new ReportPurchaseRequest(context, this.userName);
                try {
                    // A BillingWrapperException here, including a failed product-details wait
                    // inside getFormattedPrice, counts as a connection error and is retried.
                    m_status = reportPurchase.reportPurchase(
                            purchase.getOrderId(),
                            purchase.getPurchaseToken(),
                            purchase.getPurchaseTime(),
                            getFormattedPrice(SpcProductType.SPC_PRODUCT_1Year),
                            purchase.getProducts().get(0));
                } catch (BillingWrapperException e) {
                    SpLog.logException("BillingWrapper: report purchase failed", e);
                    m_status = PurchaseStatus.ConnectionError;
                }

                if (m_status != PurchaseStatus.ConnectionError)
                    break; // exit loop

                try {
                    Thread.sleep(i * 1000);
                } catch (InterruptedException e) {
                    SpLog.logException("BillingWrapper: retry sleep interrupted", e);
                }
            }

            if (m_status == PurchaseStatus.Success) {
                consumePurchase(purchase);
            } else {
                notifyPurchaseProcessed(m_status);
            }
        } catch (Exception e) {
            SpLog.logException("BillingWrapper: Error reporting purchase:", e);
            notifyPurchaseProcessed(PurchaseStatus.Error);
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }

    private void notifyPurchaseStarted() {
        runWithPurchaseListener(PurchaseProcessedCallback::onPurchaseStarted);
    }

    private void notifyPurchaseProcessed(final PurchaseStatus status) {
        runWithPurchaseListener(purchaseListener -> purchaseListener.onPurchaseProcessed(status));
    }

    /**
     * Lets each notifier pass the single callback method it wants invoked.
     */
    private interface PurchaseListenerAction {
        void run(PurchaseProcessedCallback purchaseListener);
    }

    /**
     * Posting to the main looper delivers callbacks on the UI thread, whichever thread triggered
     * them. If no listener is set when the runnable runs, the notification is dropped.
     */
    private void runWithPurchaseListener(PurchaseListenerAction action) {
        mainHandler.post(() -> {
            PurchaseProcessedCallback purchaseListener = purchaseProcessedCallback;
            if (purchaseListener != null) {
                action.run(purchaseListener);
            }
        });
    }

    /**
     * Returns false for an empty list or for a list whose items are all in other states.
     */
    private static boolean hasAnyRelevantPurchaseItem(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            int purchaseState = purchase.getPurchaseState();
            if (purchaseState == Purchase.PurchaseState.PURCHASED ||
                purchaseState == Purchase.PurchaseState.PENDING) {
                return true;
            }
        }

        return false;
    }

    /**
     * All four ids are requested as INAPP in one query. The callback ignores billingResult and
     * always opens productDetailsLatch, so a failed query leaves the fields null and lookups
     * return null instead of timing out. Returned ids not in the switch are ignored.
     */
    private void loadProductDetails() {
        SpLog.debug("BillingWrapper: loadProductDetails");

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_SUBSCRIPTION_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_LIFETIME_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_1Y_PLUS_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_2Y_PLUS_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build();

        client.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, queryProductDetailsResult) -> {
            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();

            for (ProductDetails productDetails : productDetailsList) {
                switch (productDetails.getProductId()) {
                    case PRODUCT_SUBSCRIPTION_ID:
                        _productDetailsSubscription = productDetails;
                        break;
                    case PRODUCT_LIFETIME_ID:
                        _productDetailsLifetime = productDetails;
                        break;
                    case PRODUCT_1Y_PLUS_ID:
                        _productDetails1YPlus = productDetails;
                        break;
                    case PRODUCT_2Y_PLUS_ID:
                        _productDetails2YPlus = productDetails;
                        break;
                }
            }

            productDetailsLatch.countDown();
        });
    }

    /**
     * Uses the same five-second limit and flag as waitInit, so a timeout here also makes waitInit
     * fail immediately afterwards.
     */
    private void waitForProductDetails() throws BillingWrapperException {
        SpLog.debug("BillingWrapper: waitForProductDetails");
        if (isWaitInitTimedOut.get()) {
            throw new BillingWrapperException("Initialization already timed out");
        }

        try {
            if (productDetailsLatch.await(5, TimeUnit.SECONDS)) {
                return;
            }

            isWaitInitTimedOut.set(true);
            throw new BillingWrapperException("Timeout waiting for product details");
        } catch (InterruptedException e) {
            throw new BillingWrapperException("Interrupted while waiting for product details");
        }
    }

    /**
     * Returns null when the store returned no details for the mapped id, or when the product type
     * has no case here.
     */
    private ProductDetails getProductDetails(SpcProductType productId) throws BillingWrapperException {
        SpLog.debug("BillingWrapper: getProductDetails");
        waitForProductDetails();

        ProductDetails ret = null;
        switch (productId) {
            case SPC_PRODUCT_1Year:
                ret = _productDetailsSubscription;
                break;
            case SPC_PRODUCT_Lifetime:
                ret = _productDetailsLifetime;
                break;
            case SPC_PRODUCT_LP_1Year:
                ret = _productDetails1YPlus;
                break;
            case SPC_PRODUCT_LP_2Year:
                ret = _productDetails2YPlus;
                break;
        }

        return ret;
    }

}
