/*
 * A full-screen password generator screen. It puts the shared generator layout inside a toolbar
 * container and drives it through a PasswordGeneratorWidget built with closeEnabled true, so
 * Generate opens the save/copy menu. onAttach injects the settings and onCreateView builds the
 * widget. subscribe then listens to the stored password length and copies each new value into the
 * widget's text field and slider. The screen item is held only so the owner can set it and read it
 * back through ScreenItemOwnerFragment.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.WindowInsetsHelper;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.model.PasswordGeneratorScreenItem;
import com.cyvatro.android.ui.SubscribingFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class PasswordGeneratorFragment extends SubscribingFragment implements ScreenItemOwnerFragment<PasswordGeneratorScreenItem> {

    @Inject
    TspGeneratePasswordSettings tspGeneratePasswordSettings;

    public PasswordGeneratorScreenItem screenItem;
    public PasswordGeneratorWidget passwordGeneratorWidget;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreateView, which passes tspGeneratePasswordSettings into the widget.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        ToolbarUtils.setBackNav(toolbar, getActivity());
        ToolbarUtils.setTitleWithFont(toolbar, R.string.autofill_pass_gen);

        ViewGroup innerContainer = (ViewGroup) v.findViewById(R.id.innerContainer);
        // The inner layout is inflated with attachToRoot false and added by hand, so it picks up
        // innerContainer's layout params without being attached twice.
        View fragmentContainer = inflater.inflate(R.layout.fragment_passwordgenerator, innerContainer, false);
        innerContainer.addView(fragmentContainer);

        // Casts the inflated root to ViewGroup and uses its first child as the scrolling view for
        // navigation bar padding. The layout must keep that structure or the cast fails.
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll((ViewGroup) (((ViewGroup) fragmentContainer).getChildAt(0)));

        passwordGeneratorWidget = new PasswordGeneratorWidget(
                fragmentContainer,
                tspGeneratePasswordSettings,
                getActivity(),
                getLayoutInflater(),
                true
        );

        return v;
    }

    @Override
    public Disposable subscribe()
    {
        return new CompositeDisposable(
                tspGeneratePasswordSettings.getPasswordLengthPreference().asObservable().subscribe(len -> {
                    // The int is turned into a String first, because TextView.setText(int) would
                    // treat it as a string resource id.
                    passwordGeneratorWidget.getLengthField().setText(len+"");
                }),
                tspGeneratePasswordSettings.getPasswordLengthPreference().asObservable().subscribe(len -> {
                    // A programmatic setProgress reaches the widget's listener with fromUser
                    // false, so the length is not written back to the preference.
                    passwordGeneratorWidget.getPasswordLengthSlider().setProgress(len);
                })
        );
    }

    public void setScreenItem(PasswordGeneratorScreenItem screenItem) {
        this.screenItem = screenItem;
    }

    @Override
    public PasswordGeneratorScreenItem getScreenItem() {
        return screenItem;
    }
}
