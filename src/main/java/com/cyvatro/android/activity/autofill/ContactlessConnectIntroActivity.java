/*
 * Intro screen for contactless connect that shows the contactless drawable through Glide and
 * offers either continue or buy-now, chosen from the sticky account info. The continue and
 * help-back buttons always get ContactlessIntroClickListener instances. The buy-now button gets
 * one only when the account is free or expired.
 */
package com.cyvatro.android.activity.autofill;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvatro.android.activity.base.SettingsPrefBinder;
import com.cyvatro.android.activity.base.SpProtectedActivity;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import unnamed.ActivityInitializer;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.ContactlessIntroClickListener;
import unnamed.DrawableResources;
import unnamed.LayoutIds2;
import unnamed.ViewIds;
import unnamed.VisibilityPropagation;

public class ContactlessConnectIntroActivity extends SpProtectedActivity {

    public ContactlessAutofillManager contactlessController;
    public SpcManager spcManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependencies are fetched from the app component before the layout is set; the account
        // check below needs spcManager.
        final AppComponentImpl appComponent = VisibilityPropagation.getAppComponent(this);
        SettingsPrefBinder.bindSettingsPref(this, (SettingsPref) appComponent.settingsPrefProvider.get());
        contactlessController = (ContactlessAutofillManager) appComponent.contactlessAutofillManagerProvider.get();
        spcManager = (SpcManager) appComponent.spcManagerProvider.get();

        setContentView(LayoutIds2.activity_contactless_connect_intro);

        ImageView gifIntroImage = (ImageView)findViewById(ViewIds.contactless_connect_intro_gif_image);
        Glide.get(this).getRequestManagerRetriever()
                .get(this)
                .load(DrawableResources.contactless)
                .into(gifIntroImage);

        findViewById(ViewIds.contactless_connect_continue_button).setOnClickListener(new ContactlessIntroClickListener(this,0));
        findViewById(ViewIds.help_back_button).setOnClickListener(new ContactlessIntroClickListener(this,1));

        View continueLayout = (View)findViewById(ViewIds.contactless_connect_continue_layout);
        View buyNowLayout =(View)findViewById(ViewIds.contactless_connect_buy_now_layout);

        // Free or expired accounts see buy-now instead of continue. The buy-now listener is
        // attached only in this branch, so the other branch leaves that button without one.
        if(spcManager.getStickyAccountInfo().isFreeOrExpired()){
            continueLayout.setVisibility(View.GONE);
            buyNowLayout.setVisibility(View.VISIBLE);
            findViewById(ViewIds.contactless_connect_buy_now_button).setOnClickListener(new ContactlessIntroClickListener(this,2));
        }else{
            continueLayout.setVisibility(View.VISIBLE);
            buyNowLayout.setVisibility(View.GONE);
        }

        ActivityInitializer.setup(this);
    }


}
