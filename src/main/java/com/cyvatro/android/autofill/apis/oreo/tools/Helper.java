/*
 * Builds the RemoteViews for one autofill dataset entry, a platform one-line list item whose text1
 * view shows the given text, inflated from packageName.
 */
package com.cyvatro.android.autofill.apis.oreo.tools;

import android.widget.RemoteViews;

/**
 * Presentations of autofill datasets.
 */
public final class Helper {

    private Helper() {
    }

    /** A one-line dataset label. */
    public static RemoteViews newSimpleDatasetPresentation(String packageName, CharSequence text) {
        RemoteViews presentation = new RemoteViews(packageName, android.R.layout.simple_list_item_1);
        presentation.setTextViewText(android.R.id.text1, text);
        return presentation;
    }
}
