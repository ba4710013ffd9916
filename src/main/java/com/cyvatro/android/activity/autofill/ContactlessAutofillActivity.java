/*
 * Shows a barcode scanner for contactless autofill, with a help screen that can be swapped in.
 * onCreate builds the toolbar and the scan and intro layouts with their swap buttons. It then sets
 * up the ZXing CaptureManager from the intent and starts a single decode. The CaptureManager needs
 * this activity's resume, pause, save and destroy calls, which the lifecycle methods forward. The
 * barcode view's own text labels are emptied and hidden after setup.
 */
package com.cyvatro.android.activity.autofill;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.cyvatro.android.autofill.ContactlessAutofillManager;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import unnamed.ActivityHelper;
import unnamed.ActivityInitializer;
import unnamed.ClickHandler4;
import unnamed.ColorResources;
import unnamed.DrawableResources;
import unnamed.LayoutIds2;
import unnamed.LifecycleBinder;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import com.cyvatro.android.misc.statusbar.SystemBarColors;
import unnamed.ViewIds;
import unnamed.ViewSwapListener;
import unnamed.VisibilityPropagation;

/**
 * Contactless autofill using the camera to scan a barcode
 */
public class ContactlessAutofillActivity extends AppCompatActivity {

    public ContactlessAutofillManager contactlessAutofillManager;

    public CaptureManager scannerController;
    public DecoratedBarcodeView barcodeView;
    public Disposable subscription;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contactlessAutofillManager = VisibilityPropagation.getAppComponent(this).contactlessAutofillManagerProvider.get();

        setContentView(LayoutIds2.activity_contactless_autofill);

        final Toolbar toolbar = (Toolbar) findViewById(ViewIds.barcode_toolbar);
        // The title is cleared; the up arrow is enabled and handled in onSupportNavigateUp.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(ViewIds.barcode_back_button).setOnClickListener(new ClickHandler4(this, 11));


       RelativeLayout scanLayout = (RelativeLayout)findViewById(ViewIds.scan_layout);
       RelativeLayout introLayout = (RelativeLayout)findViewById(ViewIds.intro_layout);

       ImageView gifIntroImage = (ImageView)findViewById(ViewIds.contactless_connect_intro_gif_image);
       Glide.get(this).getRequestManagerRetriever()
                    .get(this)
                    .load(DrawableResources.contactless)
                    .into(gifIntroImage);

       // The help button swaps from the scan layout to the intro layout; the continue and
       // help-back buttons swap back.
       findViewById(ViewIds.barcode_help_button).setOnClickListener(new ViewSwapListener(scanLayout,introLayout,0));
       findViewById(ViewIds.contactless_connect_continue_button).setOnClickListener(new ViewSwapListener(introLayout, scanLayout, 1));
       findViewById(ViewIds.help_back_button).setOnClickListener(new ViewSwapListener(introLayout, scanLayout, 2));


        barcodeView = (DecoratedBarcodeView) findViewById(ViewIds.zxing_barcode_scanner);
        scannerController = new CaptureManager(this, barcodeView);
        // Reads scanner options from the launch intent and any saved state, so it runs before
        // decode.
        scannerController.initializeFromIntent(getIntent(), savedInstanceState);

        // decode a single barcode
        scannerController.decode();

        // Any failure while hiding labels is ignored, so setup still continues.
        try {
            hideTextViews(barcodeView);
        }catch (Exception ignored){
        }

       // The scan layout starts visible and the intro hidden. The continue row is shown and
       // buy-now hidden whatever the account, unlike ContactlessConnectIntroActivity.
       scanLayout.setVisibility(View.VISIBLE);
       introLayout.setVisibility(View.GONE);

       View continueLayout = findViewById(ViewIds.contactless_connect_continue_layout);
       View buyNowLayout = findViewById(ViewIds.contactless_connect_buy_now_layout);

       continueLayout.setVisibility(View.VISIBLE);
       buyNowLayout.setVisibility(View.GONE);


        ActivityInitializer.setup(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Scanner teardown runs after the activity's own onDestroy.
        scannerController.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        scannerController.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();

        scannerController.onPause();

        // Disposes the system-bar subscription only while it is still live; onResume creates a new
        // one.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        scannerController.onResume();

        subscription = LifecycleBinder.bind(this, Observable.just(new SystemBarColors(this, ColorResources.toolbar_background, ColorResources.toolbar_background)));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        ActivityHelper.navigateUp(this);
        return true;
    }

    /**
     * Walks the tree depth-first, hiding and emptying every TextView at any level and leaving
     * other leaf views alone. Example: a frame holding a layout with two labels ends with both
     * labels gone and blank.
     */
    public static void hideTextViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {

            View view = parent.getChildAt(i);

            if (view instanceof ViewGroup) {
                hideTextViews((ViewGroup) view);
            } else if (view instanceof TextView) {
               TextView textView = ((TextView) view);
               textView.setVisibility(View.GONE);
               textView.setText("");
            }
        }
    }
}
