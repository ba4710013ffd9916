/*
 * Kotlin Function2 callback that unboxes its two Integer arguments and posts an AutofillUiTask
 * carrying them to the owner's activity on its UI thread, returning UnitResult.INSTANCE. Kind 0
 * passes 0 to the task, and any other kind passes 1.
 */
package unnamed;

import android.app.Activity;
import kotlin.jvm.functions.Function2;

public final class ActivityUiAction implements Function2 {

    public final int kind;
    public final ContactlessAutofillHelper owner;

    public ActivityUiAction(ContactlessAutofillHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg1, Object message) {
        ContactlessAutofillHelper owner = this.owner;
        int kind = this.kind;
        UnitResult unit = UnitResult.INSTANCE;

        // Only case 0 returns inside the switch. Every other kind, for example 3, falls through to
        // the block below.
        switch (kind) {
            case 0 -> {
                int progress = (Integer) arg1;
                int total = (Integer) message;

                final Activity act = owner.activity;
                // The throw null makes sure the method stops here even if throwUninitialized
                // returns normally.
                if (act == null) {
                    PropertyChecks.throwUninitialized("activity");
                    throw null;
                }
                act.runOnUiThread(new AutofillUiTask(owner, progress, total, kind));
                return unit;
            }
        }
        {
            int progress = (Integer) arg1;
            int total = (Integer) message;

            final Activity act = owner.activity;
            if (act == null) {
                PropertyChecks.throwUninitialized("activity");
                throw null;
            }
            act.runOnUiThread(new AutofillUiTask(this.owner, progress, total, 1));
            return unit;
        }
    }

}
