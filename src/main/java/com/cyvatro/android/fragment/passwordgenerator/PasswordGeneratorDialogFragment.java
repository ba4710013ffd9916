/*
 * A confirmation dialog around the shared password generator layout. onAttach injects the
 * generation settings. onCreateDialog then inflates the layout, wires Cancel and OK, and builds a
 * PasswordGeneratorWidget over the inflated view. On OK, the password currently in the widget is
 * saved to history and passed to the callback given at construction.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.dialogs.SpDialogFragment;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;

import javax.inject.Inject;

public class PasswordGeneratorDialogFragment extends SpDialogFragment {
    public static String TAG = "PasswordGeneratorDialog";

    public interface FNPasswordGeneratorDialogCallback {
        void run(String password);
    }

    @Inject
    TspGeneratePasswordSettings tspGeneratePasswordSettings;

    /**
     * Stays null when the fragment was built with the no-argument constructor, so OK then saves
     * nothing.
     */
    public final FNPasswordGeneratorDialogCallback okCallback;

    public PasswordGeneratorWidget passwordGeneratorWidget;

    /**
     * Android recreates fragments through a no-argument constructor, so a recreated dialog has no
     * callback.
     */
    public PasswordGeneratorDialogFragment(){
        this.okCallback = null;
    }

    public PasswordGeneratorDialogFragment(FNPasswordGeneratorDialogCallback okCallback){
        this.okCallback = okCallback;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection has to happen here, before onCreateDialog hands tspGeneratePasswordSettings to
        // the widget; otherwise the widget would receive null settings.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_passwordgenerator, null);

        alertDialogBuilder
                .setView(view)
                .setNegativeButton(R.string.cancel, (dialog, which) -> { })
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The lambda reads passwordGeneratorWidget only when OK is clicked, so it is
                    // fine that the field is assigned below, after the builder is set up.
                    String password = passwordGeneratorWidget.getPassword();
                    // An empty password, for example when Generate was never pressed, or a dialog
                    // recreated without its callback, closes the dialog without saving history or
                    // calling back.
                    if(!password.isEmpty() && okCallback != null){
                        passwordGeneratorWidget.saveHistory(password);
                        okCallback.run(password);
                    }
                });

        // Passing false for closeEnabled means that pressing Generate only fills the field and
        // does not open the save/copy menu, because OK already handles the result.
        passwordGeneratorWidget = new PasswordGeneratorWidget(
                view,
                tspGeneratePasswordSettings,
                getActivity(),
                getLayoutInflater(),
                false
        );

        return alertDialogBuilder.create();
    }
}
