/*
 * Passes "highlight this kind of field" events through one process-wide relay.
 * notifyEditTextHighlightEvent pushes an event, and each subscriber registered for that event type
 * runs its action. Two helpers focus an EditText and show a message.
 */
package com.cyvatro.android.misc.edittext;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.cyvatro.android.misc.EditTextFocus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class EditTextHighlightNotifier {

    public enum EditTextHighlightEvent {
        email,
        password,
        pin,
        code,
        other,
    }
    public final PublishRelay<EditTextHighlightEvent> eventsRelay;
    public static EditTextHighlightNotifier instance;

    private EditTextHighlightNotifier() {
        eventsRelay = PublishRelay.create();
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static EditTextHighlightNotifier getInstance() {
        if(instance == null) {
            instance = new EditTextHighlightNotifier();
        }
        return instance;
    }

    /**
     * hide() stops subscribers from casting back to the relay, and the filter passes only equal
     * events. A PublishRelay does not replay, so events sent before subscribing are missed. The
     * caller must dispose the result to stop the action.
     */
    public final Disposable subscribeEditTextHighlightEvents(EditTextHighlightEvent event, Action action) {
        return eventsRelay.hide()
            .filter(e -> e == event)
            .subscribe(e -> action.run());
    }

    public void notifyEditTextHighlightEvent(EditTextHighlightEvent event) {
        eventsRelay.accept(event);
    }

    // common method to highlight any EditText
    public void highlightEditText(EditText et) {
        EditTextFocus.requestFocus(et, true);
    }

    // common method to display additional text
    public void ShowAdditionalText(TextView textView, String msg) {
        if (textView != null) {
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
