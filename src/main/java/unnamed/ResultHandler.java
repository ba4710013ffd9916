/*
 * Adapts a two-argument completion callback, (result, failure), to work that depends on kind. Only
 * kind 1 does anything: its target is a Kotlin function that receives a successful
 * AutofillLogReplayTester result. Any other kind returns without touching either argument.
 */
package unnamed;

import android.service.autofill.SaveCallback;

import com.cyvatro.android.activity.preferences.ExternalAutofillPreferenceFragment;
import com.cyvatro.android.autofill.apis.oreo.AutofillServiceOPlus;
import com.cyvatro.android.autofill.testing.AutofillLogReplayTester;
import com.cyvatro.android.core.async.BackgroundOperationWithWaitScreen;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import kotlin.jvm.functions.Function1;

/**
 * Receives a (result, failure) pair where at most one is expected to be meaningful. kind picks the
 * owner's type and how the pair is handled. Kinds 0, 2 and 3 stand in ResultHandlerUncalled.
 */
public final class ResultHandler implements BiConsumer<Object, Object> {

    public final Object target;
    public final int kind;

    /**
     * target must have the type that kind's branch casts it to; for kind 1 that is Function1.
     */
    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result, Object failure) {
        int kind = this.kind;
        Object owner = this.target;
        Object value = result;
        Object thrown = failure;
        switch (kind) {
            case 1: {
                Function1 consumer = (Function1) owner;
                AutofillLogReplayTester.Result state = (AutofillLogReplayTester.Result) result;
                Exception error = (Exception) failure;

                int defaultValue = ExternalAutofillPreferenceFragment.defaultValue;

                // A failure is reported and the consumer is not invoked, even if a state is also
                // present.
                if (error != null) {
                    DebugLog.report("An error occurred while executing doInBackground()", error);
                } else {
                    if (state != null) {
                        consumer.invoke(state);
                        return;
                    }
                    // Neither a failure nor a state was given; this is reported as an illegal
                    // state and the consumer is not called.
                    ErrorLog.illegalState("Required value was null.");
                }
                return;
            }
        }
    }
}
