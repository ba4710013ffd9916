/*
 * Handles a tap on a row of an autofill list, with the branch chosen by the mode fixed at
 * construction. In mode 0 a row tagged with a RequestSet asks the workflow to verify the field,
 * passing a callback that carries that tag. A row tagged -2 starts adding a login, first unlocking
 * if needed. Mode 1 starts an unlock whatever row was tapped. Any other mode handles the -3
 * "ignore field" row, which stores the field as ignored in settings, shows a toast and closes the
 * dialog, and also handles the -2 row the same way as mode 0.
 */
package unnamed;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyvatro.android.logging.SpLog;

public final class AutofillClickListener2
implements AdapterView.OnItemClickListener {
    /**
     * Chooses the branch in onItemClick: 0, 1, or anything else for the default branch.
     */
    public final int mode;
    public final AutofillDialogManager workflow;
    public final Field2 field;

    public AutofillClickListener2(AutofillDialogManager workflow, Field2 field, int mode) {
        super();
        this.mode = mode;
        this.workflow = workflow;
        this.field = field;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int mode = this.mode;
        Field2 field = this.field;
        AutofillDialogManager workflow = this.workflow;

        switch (mode) {
            case 0:
                // The row's view tag sets the action: a RequestSet object for an entry, or an
                // Integer marker for a special row.
                if (view.getTag() instanceof RequestSet) {
                    RequestSet tag = (RequestSet) view.getTag();
                    workflow.requestVerification(field, new VerificationCallback(workflow, field, tag));
                } else if (view.getTag() instanceof Integer && view.getTag() == Integer.valueOf(-2)) {
                    // tag -2 marks the "add login" row
                    SpLog.logInfo("AutofillA11y (Workflow): startAddLogin");
                    // If the app is unlocked the login is added at once. Otherwise an
                    // AfterUnlockTask with variant 1 is wrapped in UnlockTask2 and passed to
                    // requestUnlock, so the add runs after unlocking.
                    if (workflow.appManager.isUnlocked()) {
                        workflow.addLoginFromDialog(field);
                    } else {
                        AfterUnlockTask task = new AfterUnlockTask(workflow, field, 1);
                        SpLog.logInfo("AutofillA11y (Workflow): performUnlock");
                        workflow.appManager.requestUnlock(new UnlockTask2(1, workflow, task));
                    }
                }
                break;
            // Mode 1 ignores the tapped row and its tag. Every tap requests an unlock, followed by
            // an AfterUnlockTask with variant 0 rather than the add-login variant 1.
            case 1: {
                SpLog.logInfo("AutofillA11y (Workflow): startUnlock");
                AfterUnlockTask task = new AfterUnlockTask(workflow, field, 0);
                SpLog.logInfo("AutofillA11y (Workflow): performUnlock");
                workflow.appManager.requestUnlock(new UnlockTask2(1, workflow, task));
                break;
            }
            default: {
                NodeInfo info = field.info;
                Object tag = view.getTag();
                if (Integer.valueOf(-3).equals(tag)) {
                    // tag -3 marks the "ignore field" row
                    SpLog.logInfo("AutofillA11y (Workflow): startIgnoreField");
                    // Descriptors already marked excluded skip the whole step, so no toast is
                    // shown and the dialog stays open.
                    if (!info.descriptor.excluded) {
                        // The element is resolved from field.source first and from the node info
                        // only as a fallback.
                        InputElement element = VisibilityPropagation.resolveElement(field.source);
                        if (element == null) {
                            element = VisibilityPropagation.resolveElement(info.node);
                        }
                        String fieldKey = info.descriptor.key;
                        if (element != null) {
                            String elementId = element.id;
                            // Both the descriptor key and the element id must be non-null. If
                            // either is missing, nothing is stored, no toast is shown and the
                            // dialog is not dismissed.
                            if (fieldKey != null && elementId != null) {
                                VisibilityPropagation.appComponent().settings().addAutofillFieldIgnored(fieldKey, elementId);
                                Context appContext = workflow.appContext;
                                SpDialogs.showToast(appContext, appContext.getString(StringResourceIds.autofill_ignore_field_toast), true, SpDialogs.ToastStyle.SUCCESS);
                                // The dialog is dismissed only after the ignore entry has been
                                // saved and the toast shown.
                                workflow.dismissDialog2();
                            }
                        }
                    }
                } else if (Integer.valueOf(-2).equals(tag)) {
                    SpLog.logInfo("AutofillA11y (Workflow): startAddLogin");
                    if (workflow.appManager.isUnlocked()) {
                        workflow.addLoginFromDialog(field);
                    } else {
                        AfterUnlockTask task = new AfterUnlockTask(workflow, field, 1);
                        SpLog.logInfo("AutofillA11y (Workflow): performUnlock");
                        workflow.appManager.requestUnlock(new UnlockTask2(1, workflow, task));
                    }
                }
                break;
            }
        }
    }
}
