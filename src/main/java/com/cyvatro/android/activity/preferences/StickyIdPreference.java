/*
 * A preference whose bound view may include a copy button (view id copyStickyIdButton). When the
 * button is present, each bind attaches an IndexedClickListener built with this preference.
 */
package com.cyvatro.android.activity.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.cyvatro.android.widget.CopyIconButton;

import unnamed.IndexedClickListener;
import unnamed.ViewIds;

public class StickyIdPreference extends Preference {
    public static final int DEFAULT_VALUE = 0;

    public StickyIdPreference(Context context, AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public final void onBindView(View view){
        super.onBindView(view);
        CopyIconButton copyBtn = view.findViewById(ViewIds.copyStickyIdButton);
        // Layouts without the button bind normally and get no listener.
        if(copyBtn == null) {
            return;
        } else {
            // A new listener is made on every bind, replacing any set before on that button.
            IndexedClickListener listener = new IndexedClickListener(this, 21);
            copyBtn.setOnClickListener(listener);
        }
    }
}
