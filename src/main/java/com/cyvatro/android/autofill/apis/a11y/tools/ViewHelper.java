/*
 * Builds the row views for the autofill suggestion list. getSingleElement returns one row with an
 * optional title and the autofill icon. getLoginList gathers the distinct items referenced by the
 * fill values and sorts them by title, then subtitle, then id. It inflates one row per item,
 * choosing a top, middle, bottom or standalone layout by position so the rows read as one group.
 * Each row's tag holds its item.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.fillData.ElementFillValue;
import com.cyvatro.android.autofill.tools.SPItemTools;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SortKt;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("InflateParams")
public class ViewHelper {

    /**
     * Hides the text view when the title is empty; the second text line is always hidden in this
     * row.
     */
    public static List getSingleElement(Context context, String title) {

        View v = LayoutInflater.
                from(MiscMethods.getThemedContext(context)).
                inflate(R.layout.autofill_list_item_whitelisted, null);

        if (StringTool.isEmpty(title)) {
            v.findViewById(R.id.text).setVisibility(View.GONE);
        } else {
            TextView tv = (TextView) v.findViewById(R.id.text);
            tv.setText(title);
        }

        v.findViewById(R.id.text2).setVisibility(View.GONE);
        ((ImageView) v.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_autofill);
        return Collections.singletonList(v);
    }

    public static List getLoginList(Context context, List<ElementFillValue> fillValues) {

        // The set drops repeated items through their equals and hashCode, so a login referenced by
        // several fields yields one row; fill values without an item are skipped.
        Set<SpItemAutofill> itemSet = new HashSet<>();
        List<View> list = new ArrayList<>();

        for (ElementFillValue fillValue : fillValues) {
            if (fillValue.getSpItemAutofill() != null) {
                itemSet.add(fillValue.getSpItemAutofill());
            }
        }

        // HashSet iteration order is undefined, so the sort is what fixes the row order.
        List<SpItemAutofill> items   = new ArrayList<SpItemAutofill>(itemSet);
        final Collator      collator = SortKt.getCollator();
        Collections.sort(items, (itemAutofill, itemAutofill2) -> {
            String s1    = SPItemTools.getTitle(itemAutofill);
            String s2    = SPItemTools.getTitle(itemAutofill2);
            String s1sub = SPItemTools.getSubTitle(itemAutofill);
            String s2sub = SPItemTools.getSubTitle(itemAutofill2);
            int    value = collator.compare(s1, s2);

            if (value == 0) {
                value = collator.compare(s1sub, s2sub);
                if (value == 0) {
                    // Falling back to the id makes the order total, so two entries with equal
                    // title and subtitle still sort the same way on every call.
                    value = Long.valueOf(itemAutofill.getId()).compareTo(itemAutofill2.getId());
                }
            }

            return value;
        });

        for (int i = 0; i < items.size(); i++) {

            SpItemAutofill autfill = items.get(i);
            int            itemRes;

            // With three items, index 0 uses the top layout, 1 the middle and 2 the bottom; with
            // two, top then bottom; a single item uses the standalone layout.
            if (items.size() > 1) {
                if (i == 0) {
                    SpLog.log("getLoginList.top " + i);
                    itemRes = R.layout.autofill_list_item_whitelisted_top;
                } else if (i == (items.size() - 1)) {
                    SpLog.log("getLoginList.bottom " + i);
                    itemRes = R.layout.autofill_list_item_whitelisted_bottom;
                } else {
                    SpLog.log("getLoginList.mid " + i);
                    itemRes = R.layout.autofill_list_item_whitelisted_mid;
                }
            } else {
                SpLog.log("getLoginList.full " + i);
                itemRes = R.layout.autofill_list_item_whitelisted;
            }

            View v = LayoutInflater.
                    from(MiscMethods.getThemedContext(context)).
                    inflate(itemRes, null);

            String title = SPItemTools.getTitle(autfill);
            String subTitle = SPItemTools.getSubTitle(autfill);
            String secondLine = null;

            // The first line shows the subtitle if present, otherwise the title
            if (subTitle == null || subTitle.isEmpty()) {
                secondLine = subTitle;
                subTitle = title;
            }

            if (StringTool.isEmpty(subTitle)) {
                v.findViewById(R.id.text).setVisibility(View.GONE);
            } else {
                TextView tv = (TextView) v.findViewById(R.id.text);
                tv.setText(subTitle);
            }

            if (StringTool.isEmpty(secondLine)) {
                v.findViewById(R.id.text2).setVisibility(View.GONE);
            } else {
                TextView tv = (TextView) v.findViewById(R.id.text2);
                tv.setText(secondLine);
            }

            ((ImageView) v.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_key);

            // The tag is how a chosen row maps back to its login item.
            v.setTag(autfill);
            list.add(v);
        }

        return list;
    }

}
