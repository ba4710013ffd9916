/*
 * Receives the stages of a purchase: its start, its completion with a PurchaseStatus, or its
 * cancellation.
 */
package com.cyvatro.android.license;

public interface PurchaseProcessedCallback {
    void onPurchaseStarted();
    void onPurchaseProcessed(PurchaseStatus status);
    void onPurchaseCancelled();
}
