/*
 * Renders AccountLogin items into list rows built from R.layout.browser_list_item, caching each
 * row's title and text1 views in a ViewHolder tag so that recycled rows skip the view lookups. The
 * title shows the username, or the description when the username is empty, and the second line is
 * shown only when both values are non-empty.
 */
package com.cyvatro.android.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.model.acc.AccountLogin;

import java.util.List;

class AccountLoginArrayAdapter extends ArrayAdapter<AccountLogin> {

    /**
     * getView reads items through this reference rather than through getItem.
     */
    public final List<AccountLogin> logins;

    public AccountLoginArrayAdapter(final Context context, final List<AccountLogin> memberItemsList) {
        super(context, R.layout.browser_list_item, android.R.id.text1, memberItemsList);
        this.logins = memberItemsList;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            // Passing null makes ArrayAdapter inflate a fresh row; the text it puts into text1 is
            // overwritten below.
            view = super.getView(position, null, parent);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.text1 = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            // A recycled row must come from this method, since its tag is cast to ViewHolder.
            holder = (ViewHolder) view.getTag();
        }

        AccountLogin item = logins.get(position);

        final String username = item.getUsername();
        final String description = item.getDescription();

        // With username "user1" and description "Work", the title is "user1" and the second line
        // is "Work"; with an empty username the title is "Work" and the second line is hidden.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(description)) {
            holder.text1.setText(description);
            holder.text1.setVisibility(View.VISIBLE);
        } else {
            holder.text1.setVisibility(View.GONE);
        }
        String firstRow = TextUtils.isEmpty(username) ? description : username;

        holder.title.setText(firstRow);

        return view;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView text1;
    }

}
