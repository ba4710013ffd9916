/*
 * Runs one of two master-password actions for a TfaPromptHost, chosen by kind. Kind 0 answers the
 * host's listener immediately. Other kinds show a non-cancelable dialog whose password field feeds
 * a ListCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class MasterPasswordPrompt implements Runnable {
   public final int kind;
   public final TfaPromptHost host;

   public MasterPasswordPrompt(TfaPromptHost host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      TfaPromptHost host = this.host;
      switch (kind) {
         case 0:
            // Kind 0 passes an empty string to tfaEntered without showing anything.
            host.tfaListener.tfaEntered("");
            break;
         default:
            Context context;
            // A ConsumerCallback is passed only when the host has a callback; otherwise
            // ListCallback receives null.
            ListCallback handler = new ListCallback(
               context = host.context,
               host,
               host.callback == null ? null : new ConsumerCallback(host, 3),
               1
            );
            View view = FileCopier.inflatePasswordView(context);
            EditText passwordText = (EditText)view.findViewById(ViewIds.passwordEditText);
            PromptDialog dialog = new PromptDialog(context);
            dialog.setTitle(StringResourceIds.master_required);
            dialog.setOnCancelListener(new DialogCancelHandler(handler, 4));
            ParcelWriter.configureInput(passwordText, false);
            // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's Done key triggers the editor
            // listener, which reaches the same handler as the OK button.
            passwordText.setImeOptions(6);
            passwordText.setOnEditorActionListener(new EditorActionHandler(handler, dialog, passwordText, 2));
            String okText = context.getText(StringResourceIds.ok).toString();
            PositiveClickHandler clickHandler = new PositiveClickHandler(handler, dialog, passwordText, 7);
            dialog.positiveText = okText;
            dialog.positiveClickListener = clickHandler;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(view);
            dialog.customView = layout;
            dialog.titleVisible = false;
            dialog.setCancelable(false);
            dialog.show();
      }
   }
}
