/*
 * Click listener that lets one class serve two controls of one FrwActivity_3_1 screen, told apart
 * by the kind fixed at construction.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_3_1;
import com.cyvatro.android.fontviews.AssetsFontEditText;

public final class FrwClickListener implements View.OnClickListener {
  public final FrwActivity_3_1 activity;
  public final int kind;

  public FrwClickListener(final FrwActivity_3_1 activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    int kind = this.kind;
    final FrwActivity_3_1 activity = this.activity;
    // Kind 0 submits; any other kind starts account creation with the email typed so far.
    switch (kind) {
      case 0: {
        activity.submit();
        break;
      }
      default: {
        final AssetsFontEditText emailField = activity.emailField;
        // The email text is read at click time and turned into a String, so the invoker gets a
        // snapshot of the field's current contents.
        activity.frwInvoker.startCreateAccount(activity, emailField.getText().toString());
        break;
      }
    }
  }
}
