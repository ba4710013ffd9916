/*
 * One click listener serving PasswordUnlockFragment, with the action chosen by index. Index 0
 * builds a link from the i_forgot_my_password resource, adds the tracking parameter, and opens it.
 * Any other index copies the typed password into the fragment's UnlockController and commits it.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;

public final class EditorClickListener implements View.OnClickListener {
   public final int index;
   public final PasswordUnlockFragment owner;

   public EditorClickListener(PasswordUnlockFragment owner, final int index) {
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      final int index = this.index;
      final PasswordUnlockFragment owner = this.owner;
      switch (index) {
         case 0:
            final AboutFragmentContext navigator = owner.navigator;
            String siteUrl = navigator.getContext().getString(StringResourceIds.i_forgot_my_password);
            try {
               // If adding the parameters throws SpcException, the error is logged and the plain
               // resource link is opened instead.
               siteUrl = navigator.getUrlProvider().getURLWithParameters(siteUrl, navigator.getContext().getString(StringResourceIds.trk_forgot_mp_button));
               SpLog.debug(siteUrl);
            } catch (final SpcException e) {
               SpLog.logException(e);
               Log.e("SpLog", "Cannot generate 4 " + siteUrl);
            }
            owner.settings.openUrl(owner.getActivity(), siteUrl);
            break;
         default:
            final UnlockController lockState = owner.lockState;
            XString password = new XString(owner.passwordEditText.getText().toString());
            lockState.cancelled = true;
            lockState.password = password;
            // The secret is replaced by a new XString built from null before commit, so only the
            // typed password is carried.
            lockState.secret = new XString(null);
            lockState.commit();
            break;
      }
   }
}
