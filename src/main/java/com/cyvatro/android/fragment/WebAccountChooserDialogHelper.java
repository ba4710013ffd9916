/*
 * Builds and shows a dialog that links a new account to a web account chosen from a given list,
 * and reports the result through a callback. With more than one candidate, the dialog shows a
 * header and a tappable list of accounts with icons. With exactly one candidate, it shows a header
 * naming that site and an OK button instead. The listener receives the chosen account, or null
 * when the user presses the neutral button or cancels the dialog. The icon provider and favicon
 * loader are injected fields and must be set before a list of several accounts is shown, since its
 * rows use both.
 */
package com.cyvatro.android.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.R;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPItemsDrawables;
import com.cyvatro.android.misc.favicons.IconToViewLoader;
import com.cyvatro.android.model.acc.AccountWeb;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WebAccountChooserDialogHelper {
    @Inject
    SPItemsDrawables spItemsDrawables;
    @Inject
    IconToViewLoader faviconLoader;

    @Inject
    public WebAccountChooserDialogHelper() {
    }

    /**
     * webAccounts must hold at least one entry: a list of size one or zero takes the
     * single-account branch, and an empty list fails at get(0).
     */
    public void showWebAccChooser(FragmentActivity activity, List<AccountWeb> webAccounts, Function1<AccountWeb, Unit> resultListener) {
        final SPDialog spDialog = new SPDialog(activity);
        spDialog.setUseMaxWidth(true);
        spDialog.setTitle(R.string.add_new_linked_account);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (webAccounts.size() > 1) {
            String text = activity.getString(R.string.appacc_can_be_created_from_list);
            SpannableString message = new SpannableString(text);
            message.setSpan(new AssetsFontSpan(activity, "fonts/Roboto-Regular.ttf"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AssetsFontTextView headerView = new AssetsFontTextView(activity);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            headerView.setTextColor(ContextCompat.getColor(activity, R.color.dialog_text));
            headerView.setText(message);
            layout.addView(headerView);

            // Rows use a layout that has an icon, with the stock text1 view filled by the default
            // binding; getView then adds the icon and the name on top of it.
            ArrayAdapter<AccountWeb> adapter = new ArrayAdapter<AccountWeb>(activity, R.layout.simple_list_item_with_icon, android.R.id.text1, webAccounts) {

                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    final TextView textView = view.findViewById(android.R.id.text1);
                    final ImageView imageView = view.findViewById(R.id.imageView);
                    AccountWeb item = getItem(position);
                    // A generic item icon is set first, and loadFavicon is then given the same
                    // view for the site's favicon; with recycled rows, this also replaces any icon
                    // left over from an earlier item.
                    imageView.setImageDrawable(spItemsDrawables.getSpItemIcon(getContext(), (byte) 1));
                    faviconLoader.loadFavicon(item.getUrl(), imageView);
                    textView.setText("  " + item.getName());
                    return view;
                }
            };

            ListView listView = new ListView(activity);
            listView.setAdapter(adapter);
            // The dialog is dismissed before the listener runs, and i indexes the adapter, which
            // is built on the same list that was passed in.
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                spDialog.dismiss();
                AccountWeb accountWeb = adapter.getItem(i);
                resultListener.invoke(accountWeb);
            });
            layout.addView(listView);
        } else {
            String siteName = webAccounts.get(0).getName();
            String text = activity.getString(R.string.appacc_will_be_linked_with_X, siteName);
            SpannableString message = new SpannableString(text);
            // The medium font span covers the first occurrence of the site name in the formatted
            // text. For example, a text of length 30 with a 7-character name starting at index 12
            // gets the regular font over 0 to 30 and the medium font over 12 to 19.
            int indexOfSiteName = text.indexOf(siteName);
            int endIndexOfSiteName = indexOfSiteName + siteName.length();
            message.setSpan(new AssetsFontSpan(activity, "fonts/Roboto-Regular.ttf"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(new AssetsFontSpan(activity, "fonts/Roboto-Medium.ttf"), indexOfSiteName, endIndexOfSiteName, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AssetsFontTextView headerView = new AssetsFontTextView(activity);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            headerView.setTextColor(ContextCompat.getColor(activity, R.color.dialog_text));
            headerView.setText(message);
            layout.addView(headerView);

            // The OK button passes the single account; only the neutral button and the cancel
            // listener below report null.
            spDialog.setPositiveButton(activity.getString(R.string.ok), view -> {
                AccountWeb accountWeb = webAccounts.get(0);
                resultListener.invoke(accountWeb);
            });
        }

        // Both the neutral button and cancelling the dialog report null, so the listener must
        // accept null as meaning that nothing was chosen.
        spDialog.setNeutralButton(activity.getString(R.string.cancel), v -> {
            resultListener.invoke(null);
        });
        spDialog.setOnCancelListener(dialogInterface -> resultListener.invoke(null));

        spDialog.addWidgetView(layout);
        spDialog.show();
    }
}
