/*
 * Holds the eight views of one password history row as final fields, so an adapter can reach them
 * without looking them up again. The constructor only stores the references it is given, in
 * parameter order. It creates, inflates and checks nothing, so any argument may be null.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.cyvatro.android.fontviews.AssetsFontEditText;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.widget.CopyIconButton;

/**
 * The views of one password_history_list_item row, looked up once when the row is created.
 */
public final class PasswordHistoryItemBinding {
    public final LinearLayout root;
    public final CopyIconButton copyPasswordButton;
    public final AppCompatImageButton deletePasswordButton;
    /** The row's itemLayout: the part that shows the selection background. */
    public final LinearLayout content;
    public final AssetsFontEditText passwordField;
    public final AppCompatImageView selectionIcon;
    public final AssetsFontTextView text1;
    public final AppCompatImageButton viewPasswordImage;

    /**
     * Arguments are matched by position, and two pairs share a type (root and content,
     * deletePasswordButton and viewPasswordImage), so swapping either pair still compiles.
     */
    public PasswordHistoryItemBinding(LinearLayout root, CopyIconButton copyPasswordButton,
            AppCompatImageButton deletePasswordButton, LinearLayout content, AssetsFontEditText passwordField,
            AppCompatImageView selectionIcon, AssetsFontTextView text1, AppCompatImageButton viewPasswordImage) {
        this.root = root;
        this.copyPasswordButton = copyPasswordButton;
        this.deletePasswordButton = deletePasswordButton;
        this.content = content;
        this.passwordField = passwordField;
        this.selectionIcon = selectionIcon;
        this.text1 = text1;
        this.viewPasswordImage = viewPasswordImage;
    }
}
