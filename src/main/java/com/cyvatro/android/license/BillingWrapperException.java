/*
 * Checked exception for BillingWrapper setup, lookup and query failures.
 */
package com.cyvatro.android.license;

public class BillingWrapperException extends Throwable{
    public BillingWrapperException(String message) {
        super(message);
    }
}
