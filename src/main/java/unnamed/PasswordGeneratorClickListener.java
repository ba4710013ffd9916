/*
 * Runs one of four button actions against a PasswordGeneratorController, reading and changing its
 * public fields directly. The default branch copies the typed password to the clipboard through
 * ParcelWriter.write. If the controller is active and idle, it then starts a vault operation with
 * a wait screen, handing it three task objects built around the controller. The generate branches
 * fill the field from the generator callback, and the history branch builds an item and asks the
 * host activity to show it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * action selects the button. 0 opens history, 1 is the first generate, 2 regenerates, and any
 * other value uses the typed password.
 */
public final class PasswordGeneratorClickListener implements View.OnClickListener
{
    public final int action;
    public final PasswordGeneratorController controller;

    public PasswordGeneratorClickListener(PasswordGeneratorController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    public final void onClick(View view) {
        // The locals copy the fields once; controller and each target below refer to the same
        // object.
        final int action = this.action;
        final PasswordGeneratorController controller = this.controller;
        switch (action) {
            default: {
                // Taps are ignored while paused or while a vault operation is running.
                if (controller.isPaused || controller.pendingState.isRunning()) {
                    break;
                }
                final PasswordGeneratorController target = this.controller;
                CharSequence charSequence = target.passwordField.getText();
                String string;
                if (charSequence != null) {
                    string = charSequence.toString();
                } else {
                    string = "";
                }
                // Null text counts as empty, and empty text does nothing.
                if (string.isEmpty()) {
                    return;
                }
                // This write runs before the active check below, so it happens even when no vault
                // operation follows.
                ParcelWriter.write(target.activity, string);
                // Paused and running are checked a second time here; isActive is checked only
                // here.
                if (target.isActive && !target.isPaused && !target.pendingState.isRunning()) {
                    // reset runs before requestId is read, so the captured id is the one reset
                    // leaves behind.
                    target.reset();
                    final int requestId = target.requestId;
                    final long lockGeneration = target.appManager.getLockGeneration();
                    final AtomicReference atomicReference = new AtomicReference<>();
                    // requestId and lock generation are read before the operation starts. The same
                    // AtomicReference is handed to both the operation task and the deferred task.
                    VaultOperationWithWaitScreen.run(target.activity, target.appManager, target.pendingState, new RequestCheck(target, requestId, 1), new OperationTask(target, string, atomicReference, 10), new DeferredTask(target, atomicReference, lockGeneration), StringResourceIds.general_error);
                    break;
                }
                break;
            }
            case 2: {
                // Regenerating leaves the buttons as they are; only case 1 swaps them.
                controller.passwordField.setText(controller.generatorCallback.generatePassword());
                break;
            }
            case 1: {
                final PasswordGeneratorController target = this.controller;
                target.passwordField.setText(target.generatorCallback.generatePassword());
                // The generate button swaps for the other two after the first result.
                target.generateButton.setVisibility(View.GONE);
                target.generateAnotherButton.setVisibility(View.VISIBLE);
                target.usePasswordButton.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                final Activity activity = controller.activity;
                // Opens only when the host shows screens (MyDataActivity), history is loaded, and
                // the lock generation it was loaded under is still current.
                if (!(activity instanceof MyDataActivity) || controller.passwordHistory == null || !controller.appManager.isCurrentUnlock(controller.historyLockGeneration)) {
                    break;
                }
                // Zero ids, false and empty strings make a blank item that only carries the
                // history fields set next.
                final PasswordHistoryItemField item = new PasswordHistoryItemField(0L, 0L, false, "", "", "");
                item.historyType = PasswordHistoryType.GENERATOR;
                item.cachedHistory = CollectionUtils.toList(controller.passwordHistory);
                // The item keeps the lock generation the history was loaded under, the same one
                // just checked as current.
                item.cachedLockGeneration = controller.historyLockGeneration;
                ((MyDataActivity) activity).showScreenItem(item);
                break;
            }
        }
    }
}
