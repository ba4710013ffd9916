/*
 * Outcome of reporting a purchase. ConnectionError marks a request that could not be sent or read.
 */
package com.cyvatro.android.license;

public enum PurchaseStatus {
    Success,
    Error,
    ConnectionError
}
