package unnamed;

import com.cyvatro.android.R;

import com.cyvatro.android.misc.SpDialogs;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.autofill.ContactlessAutofillActivity;
import com.cyvatro.android.activity.dwm.DwmNotEnabledActivity;
import com.cyvatro.android.activity.exim.ExportActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.expiration.BuyLicenseActivity;
import com.cyvatro.android.activity.frw.FrwAbstractConnectActivity;
import com.cyvatro.android.activity.frw.FrwActivity_3_1_2;
import com.cyvatro.android.activity.frw.FrwActivity_3_4;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.common.BaseSelectionActivity;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.widget.CopyIconButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The case of ClickHandler4.onClick() that nothing in the tree creates: Material's dropdown
 * end-icon delegate clearing focus (type 16). It needs renamed library copies that are not in the
 * tree and stands aside from ClickHandler4 here.
 */
public final class ClickHandler4Uncalled implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickHandler4Uncalled(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Used by cases 21, 26 and 28. It stays null unless the fragment's activity has the
        // expected type, so a missing or different activity makes the click do nothing.
        Object obj = null;
        switch (this.type) {
            case 16:
                ((SearchFocusDelegate) this.target).clearFocus();
                return;
        }
    }
}
