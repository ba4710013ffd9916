/*
 * Handles clicks on the export-complete screen, choosing one of three behaviours from the action
 * code fixed at construction. Codes 0 and 1 both read the last export path from the fragment's
 * EximManager and act only when it names an existing regular file. Code 0 stores the path and
 * hands the file name to the fragment's chooser launcher, and code 1 starts a system share chooser
 * for the file. Any other code finishes the host activity.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.exim.ExportCompleteFragment;
import com.cyvatro.android.exim.EximManager;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class ExportClickListener implements View.OnClickListener {
    public final ExportCompleteFragment fragment;
    public final int action;

    public ExportClickListener(ExportCompleteFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ExportCompleteFragment fragment;

        // The action is compared only against 0 and 1, so every other value, negative ones
        // included, takes the default branch.
        switch (this.action) {
            case 0:
                fragment = this.fragment;

                EximManager eximManager = fragment.eximManager;
                if (eximManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eximManager");
                    // Runs only if throwUninitializedPropertyAccessException returns. throw null
                    // raises a NullPointerException.
                    throw null;
                } else {
                    String exportFilePath = eximManager.getLastExportFilePath();
                    // A null, empty or whitespace-only path ends the click with no effect and no
                    // message.
                    if (exportFilePath != null && !exportFilePath.isBlank()) {
                        File file = new File(exportFilePath);
                        if (file.isFile()) {
                            // shareTitle is set before launch, so whatever handles the launcher's
                            // result sees the current path. A path that is not a regular file
                            // leaves both untouched.
                            fragment.shareTitle = exportFilePath;
                            fragment.chooserLauncher.launch(file.getName());
                        }
                        return;
                    } else {
                        return;
                    }
                }
            case 1:
                fragment = this.fragment;

                EximManager eximManager2 = fragment.eximManager;
                if (eximManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eximManager");
                    throw null;
                } else {
                    String exportFilePath = eximManager2.getLastExportFilePath();
                    if (exportFilePath != null && !KotlinStringUtils.isBlank(exportFilePath)) {
                        File file = new File(exportFilePath);
                        if (file.isFile()) {
                            // getUriForFile throws IllegalArgumentException when the file lies
                            // outside the roots configured for this authority, so the export
                            // location and the provider configuration must agree.
                            Uri forFile = FileProvider.getUriForFile(fragment.requireContext(), "com.cyvatro.android.provider", file);
                            Intent sendFileIntent = new Intent(Intent.ACTION_SEND);
                            sendFileIntent.setType("application/octet-stream");
                            sendFileIntent.putExtra(Intent.EXTRA_STREAM, forFile);
                            // The read grant lets the app that receives the share open the content
                            // URI without needing its own storage permission.
                            sendFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Limiting the callback intent to this app's own package keeps the
                            // chosen-target broadcast from reaching other apps.
                            Intent packageIntent = new Intent(fragment.chosenAction).setPackage(fragment.requireContext().getPackageName());
                            // The chooser fills the chosen component into this intent when it
                            // fires, and that requires a mutable PendingIntent.
                            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                            // PendingIntent with request code 0 instead of creating a second one.
                            PendingIntent callback = PendingIntent.getBroadcast(fragment.requireContext(), 0, packageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                            Intent chooser = Intent.createChooser(sendFileIntent, fragment.getString(R.string.export_success_share_button), callback.getIntentSender());
                            // With no attached activity startActivity throws IllegalStateException.
                            fragment.startActivity(chooser);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            default:
                // getActivity returns null once the fragment is detached, and in that case the
                // click does nothing.
                Activity hostActivity = this.fragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                return;
        }
    }
}
