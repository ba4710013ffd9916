/*
 * End-icon behaviour for a text field that toggles password masking; it uses the design eye icon
 * unless the host passes a nonzero icon resource. Attaching an EditText stores it for the masking
 * methods and calls p, and f hands out the click listener g. k reports true when no field is
 * attached or the text is currently unmasked.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public final class b33 extends j01 {
    public final kv1 g = new kv1(this, 11);
    public int e = MaterialDrawableIds.design_password_eye;
    public EditText f;

    public b33(i01 editorHost, int endIconRes) {
        super(editorHost);
        // Zero means no custom icon, so the default eye icon stays.
        if (endIconRes != 0) {
            this.e = endIconRes;
        }
    }

    @Override
    public final void b() {
        p();
    }

    @Override
    public final boolean j() {
        return true;
    }

    @Override
    public final int d() {
        return this.e;
    }

    @Override
    public final View.OnClickListener f() {
        return this.g;
    }

    @Override
    public final void r() {
        EditText editText = this.f;
        if (editText != null) {
            // Masks unconditionally, unlike q, which checks the input type first.
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void l(EditText editText) {
        this.f = editText;
        p();
    }

    @Override
    public final boolean k() {
        EditText t = this.f;
        // True when no field is attached or when its current transformation is not a
        // PasswordTransformationMethod.
        return !(t != null && (t.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    // masks the text only for the password input types
    @Override
    public final void q() {
        EditText editText = this.f;
        // The whole input type is compared for equality with each of four values, so any other
        // value leaves the current transformation as it is.
        if (editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224)) {
            this.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final int c() {
        return MaterialStringIds.password_toggle_content_description;
    }
}
