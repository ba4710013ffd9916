/*
 * Callback contract for a fill request: it builds a history event for a URL and browser, reports
 * its autofill type, and receives the finished request.
 */
package com.cyvatro.android.autofill.interfaces;

import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.autofill.HistoryFillEvent;

public interface AutofillResponseInterface {
    HistoryFillEvent getHistoryFillEvent(String url, String browser);

    AutofillType getAutofillType();

    void onAutoFillResult(AutofillRequest autofillService);
}
