/*
 * Dispatches a view click on kind and casts target to the type that kind expects: a row's view
 * holder for 9, a Preference for 21. Any other kind does nothing, and a target of the wrong type
 * throws ClassCastException.
 */
package unnamed;

import android.preference.Preference;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * Clicks chosen by kind. 9: the eye button of a password-history row shows or masks the row's
 * password and tints the button to match. 21: the copy button of the sticky-id preference copies
 * the shown account name (its summary).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9: {
                SelectableItemViewHolder holder = (SelectableItemViewHolder) this.target;
                EditText passwordView = holder.binding.passwordField;
                // The field counts as masked when its transformation is a
                // PasswordTransformationMethod, and the next line flips that state.
                boolean masked = passwordView.getTransformationMethod() instanceof PasswordTransformationMethod;
                // Null shows the text in plain form, so a masked field becomes visible and a
                // visible one gets the shared password mask.
                passwordView.setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                // The icon gets !masked, so its flag is true exactly when the field is masked
                // after this click.
                DrawableUtils.setEditIcon(holder.binding.viewPasswordImage, !masked);
                return;
            }
            case 21: {
                Preference preference = (Preference) this.target;
                CharSequence summary = preference.getSummary();
                // A preference with no summary copies nothing, and the clipboard keeps its old
                // content.
                if (summary != null) {
                    ParcelWriter.copyToClipboard(preference.getContext(), summary.toString());
                }
                return;
            }
        }
    }
}
