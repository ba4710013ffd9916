/*
 * Callback that receives a Play Billing BillingResult together with an untyped list of results.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import java.util.List;

public interface ResultListener {

    void onResult(BillingResult aniErrorStatus, List responseResultList);
}
