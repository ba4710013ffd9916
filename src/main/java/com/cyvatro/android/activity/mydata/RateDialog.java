/*
 * A dialog built on SPDialog that keeps the Activity it was created with in a public field.
 */
package com.cyvatro.android.activity.mydata;

import android.app.Activity;

import com.cyvatro.android.misc.SPDialog;

public class RateDialog extends SPDialog {

    public Activity activity;

    public RateDialog(final Activity context) {
        super(context);

        activity = context;

        }

    }
