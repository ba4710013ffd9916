/*
 * Drives a three-page introductory carousel whose indicator dots, back button and next-button
 * label follow the selected page. onCreate binds the views, gives the prev and next buttons and
 * each dot its own FrwNavClickListener with a distinct code, and opens on the page named by the
 * "startOnCarouselItem" extra. Every page change reaches onPageSelected, which sets the dots'
 * activated state and backgrounds and animates the next label and back button. The next label's
 * tag holds the string id it currently shows, so the label's state is read from the tag rather
 * than from its text.
 */
package com.cyvatro.android.activity.frw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.fontviews.AssetsFontTextView;

import unnamed.AppComponents;
import unnamed.ContinueButtonAnimationListener;
import unnamed.DrawableResources;
import unnamed.FrwNavClickListener;
import unnamed.FrwPagerAdapter;
import unnamed.ViewIds;
import unnamed.LayoutIds2;
import unnamed.PrevButtonAnimationListener;
import unnamed.StringResourceIds;
import unnamed.ViewHolderB;

public class FrwActivity_1 extends FrwAbstractActivity implements ViewPager.OnPageChangeListener, View.OnAttachStateChangeListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created in the field initializer, so it exists before onCreate hands it to the pager.
     */
    public final FrwPagerAdapter pagerAdapter = new FrwPagerAdapter(getSupportFragmentManager());
    public ViewPager pager;
    public AssetsFontTextView firstDot;
    public AssetsFontTextView secondDot;
    public AssetsFontTextView thirdDot;
    public TextView nextText;
    public View prevButton;
    public View nextButton;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init layout
        setContentView(LayoutIds2.activity_frw_1);

        spcManager = AppComponents.from(this).spcManagerProvider.get();

        // get view for this pager
        LinearLayout indicatorLayout = findViewById(ViewIds.indicator);
        firstDot = indicatorLayout.findViewById(ViewIds.check1);
        secondDot = indicatorLayout.findViewById(ViewIds.check2);
        thirdDot = indicatorLayout.findViewById(ViewIds.check3);

        pager = (ViewPager) findViewById(ViewIds.pager);

        prevButton = findViewById(ViewIds.prev);
        nextButton = findViewById(ViewIds.next);

        nextText = findViewById(ViewIds.nextTv);
        // The tag starts as the "next" string id; onPageSelected compares it against that id and
        // the continue-button id to decide whether the label has to be swapped.
        nextText.setTag(StringResourceIds.next);
        TextView prevText = findViewById(ViewIds.prevTv);
        prevText.setTag(StringResourceIds.back);

        prevButton.setOnClickListener(new FrwNavClickListener(this, 0));
        nextButton.setOnClickListener(new FrwNavClickListener(this, 1));

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);

        // Listen for clicks on indicators
        firstDot.setOnClickListener(new FrwNavClickListener(this, 2));
        secondDot.setOnClickListener(new FrwNavClickListener(this, 3));
        thirdDot.setOnClickListener(new FrwNavClickListener(this, 4));

        // A missing extra falls back to page 0; FrwActivity_2 passes 2 when going back, so the
        // carousel reopens on its last page.
        int position = getIntent().getIntExtra("startOnCarouselItem", DEFAULT_POSITION);
        goToPage(position, false);
        // Called directly because ViewPager reports no selection when the requested page is
        // already the current one, as with the default page 0; without this call the dots and
        // buttons would keep their layout state.
        onPageSelected(position);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions outside 0 to 2 match no case and leave every dot's activated state as it was.
        switch (position) {
            case 0:
                // Page one selected
                firstDot.setActivated(true);
                secondDot.setActivated(false);
                thirdDot.setActivated(false);
                break;
            case 1:
                // Page two selected
                firstDot.setActivated(false);
                secondDot.setActivated(true);
                thirdDot.setActivated(false);
                break;
            case 2:
                // Page three selected
                firstDot.setActivated(false);
                secondDot.setActivated(false);
                thirdDot.setActivated(true);
                break;
        }
        // Backgrounds follow the activated flags just set, so only the dot of the selected page
        // shows the active drawable.
        firstDot.setBackgroundResource(firstDot.isActivated() ? DrawableResources.dot_active : DrawableResources.dot_inactive);
        secondDot.setBackgroundResource(secondDot.isActivated() ? DrawableResources.dot_active : DrawableResources.dot_inactive);
        thirdDot.setBackgroundResource(thirdDot.isActivated() ? DrawableResources.dot_active : DrawableResources.dot_inactive);
        // On the last page the label fades out only while its tag still holds the next id; on any
        // other page it fades out only while the tag holds the continue-text id.
        if (position == 2) {
            if ((Integer) nextText.getTag() == StringResourceIds.next) {
                YoYo.with(Techniques.FadeOut).duration(
                        getResources().getInteger(android.R.integer.config_shortAnimTime))
                        .withListener(new ContinueButtonAnimationListener(this)).playOn(nextText);
            }
        } else if ((Integer) nextText.getTag() == StringResourceIds.frw_5_1_continuebuttontext) {
            YoYo.with(Techniques.FadeOut).duration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .withListener(new ViewHolderB(this)).playOn(nextText);
        }
        // The visibility checks keep the back button from fading twice: it fades out on page 0
        // only while visible, and fades in on later pages only while GONE.
        if ((position == 0) && (prevButton.getVisibility() == View.VISIBLE)) {
            YoYo.with(Techniques.FadeOut).duration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .withListener(new PrevButtonAnimationListener(this, 0)).playOn(prevButton);
        } else if ((position > 0) && (prevButton.getVisibility() == View.GONE)) {
            YoYo.with(Techniques.FadeIn).duration(
                    getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .withListener(new PrevButtonAnimationListener(this, 1)).playOn(prevButton);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onNavigateBack() {
        // Steps back one page with a smooth scroll; on page 0, or before the pager is bound, the
        // activity finishes instead.
        if (pager != null && pager.getCurrentItem() != 0) {
            goToPage(pager.getCurrentItem() - 1, true);
        } else {
            finish();
        }
    }

    /**
     * Go to page in pager at the given position and track it
     *
     * @param position         page position
     * @param isFromClickEvent smooth scroll to the page
     */
    public final void goToPage(int position, boolean isFromClickEvent) {
        // Each page logs value 0, 19 or 20 under 1202 before the move; other positions are not
        // logged but are still passed to the pager.
        switch (position) {
            case 0:
                trackingManager.trackTodayValue(1202, 0);
                break;
            case 1:
                trackingManager.trackTodayValue(1202, 19);
                break;
            case 2:
                trackingManager.trackTodayValue(1202, 20);
                break;
        }
        // The flag doubles as ViewPager's smooth-scroll switch, so only click-driven moves animate
        // and the initial jump from onCreate is instant.
        pager.setCurrentItem(position, isFromClickEvent);
    }

    @Override
    public final void onDestroy() {
        // Logs the seconds since the inherited startTime before the base class tears down.
        trackingManager.trackElapsedTimeInSeconds(121505, startTime);
        super.onDestroy();
    }
}
