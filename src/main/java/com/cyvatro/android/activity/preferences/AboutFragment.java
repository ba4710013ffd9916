package com.cyvatro.android.activity.preferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import kotlin.io.ByteStreamsKt;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.core.preferences.DefaultPref;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AboutFragmentClickListener;
import com.cyvatro.android.apps.AndroidAppLauncher;
import com.cyvatro.android.misc.AppLinkFactory;
import unnamed.AboutListUpdater;
import com.cyvatro.android.misc.WindowInsetsHelper;
import unnamed.AnimationEndListener;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;
import unnamed.BackPressHandler;
import unnamed.ColorResources;
import unnamed.KeyParameters;
import unnamed.Injector;
import unnamed.LayoutIds2;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

public class AboutFragment extends PreferenceFragment implements BackPressHandler {
    public AndroidAppLauncher androidAppLauncher;
    public AppLinkFactory appLinkFactory;
    public DefaultPref defaultPref;

    public BackgroundOperation loadOperation;

    public View rootView;
    /**
     * True while the info panel is shown; false while the notices list is shown.
     */
    public boolean infoVisible = true;

    public ArrayAdapter licenseAdapter;
    public View infoLayout;
    public ListView licenseLayout;

    /**
     * The row must contain a TextView with android.R.id.title. The fragment must be attached,
     * because the colour is read through getActivity().
     */
    public final void setupRow(final View row, final int titleId, View.OnClickListener onClickListener) {
        final TextView title = (TextView) row.findViewById(android.R.id.title);
        title.setText(titleId);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(getActivity().getColor(ColorResources.textColor));
        row.setOnClickListener(onClickListener);
    }

    public final void toggleInfoLayout() {
        View infoView = infoLayout;
        ListView licenseView = licenseLayout;
        // The flag flips before the animations start, so a second toggle during an animation
        // reverses direction rather than repeating it.
        if (infoVisible) {
            infoVisible = false;
            YoYo.with(Techniques.SlideOutLeft).duration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).playOn(infoLayout);
            // Both animations use the platform medium animation time. The listener is given the
            // incoming view first: here the list, and in the else branch the info panel.
            YoYo.with(Techniques.SlideInRight).duration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).withListener(new AnimationEndListener(licenseView, infoView, 0)).playOn(licenseLayout);
            // The activity title follows the visible panel: "third party software" for the list,
            // "about" for the info panel.
            getActivity().setTitle(getString(StringResourceIds.third_party_software));
        } else {
            infoVisible = true;
            YoYo.with(Techniques.SlideInLeft).duration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).playOn(infoLayout);
            YoYo.with(Techniques.SlideOutRight).duration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).withListener(new AnimationEndListener(infoView, licenseView, 1)).playOn(licenseLayout);
            getActivity().setTitle(getString(StringResourceIds.about));
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true, consuming the press, only while the notices list is visible; otherwise it
        // returns false so the host handles back.
        if (!infoVisible) {
            toggleInfoLayout();
            return true;
        }
        return false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Dependencies are resolved at attach time, so they are in place before onCreateView runs.
        AppComponentImpl appComponent = Injector.from(activity);
        androidAppLauncher = appComponent.androidAppLauncherProvider.get();
        appLinkFactory = appComponent.appLinkFactoryProvider.get();
        defaultPref = appComponent.defaultPrefProvider.get();
    }

    public ArrayList licenseItems = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = rootView;
        // A cached view is returned as is, so the rows, adapter and notice loading are not set up
        // again until onDestroyView clears rootView.
        if (fragmentView != null) return fragmentView;
        rootView = inflater.inflate(LayoutIds2.activity_about, null);

        getActivity().setTitle(getString(StringResourceIds.about));
        TextView versionView = rootView.findViewById(ViewIds.app_version_name);
        versionView.setText("8.11.1.7212");
        TextView copyrightView = rootView.findViewById(ViewIds.app_copyright);
        copyrightView.setText(getString(StringResourceIds.app_copyright, Calendar.getInstance().get(Calendar.YEAR)));

        // Modes 0, 1 and 2 tell AboutFragmentClickListener which of the three rows was tapped.
        setupRow(rootView.findViewById(ViewIds.thirdpartylicenses), StringResourceIds.third_party_software, new AboutFragmentClickListener(this, 0));
        setupRow(rootView.findViewById(ViewIds.eula), StringResourceIds.eula, new AboutFragmentClickListener(this, 1));
        setupRow(rootView.findViewById(ViewIds.policy), StringResourceIds.privacy_policy, new AboutFragmentClickListener(this, 2));

        infoLayout = rootView.findViewById(ViewIds.infoLayout);


        licenseLayout = rootView.findViewById(ViewIds.licenseLayout);
        licenseItems = new ArrayList<>();
        // The adapter wraps licenseItems directly, so items added to that list show after the
        // adapter is notified.
        licenseAdapter = new ArrayAdapter(getActivity(), LayoutIds2.license_item, android.R.id.text1, licenseItems);
        licenseLayout.setAdapter(licenseAdapter);
        WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(licenseLayout);

        // Any load still pending from an earlier view is cancelled before a new one starts.
        BackgroundOperation previousOperation = loadOperation;
        loadOperation = null;
        if (previousOperation != null) previousOperation.cancel();

        final Activity activity = getActivity();
        // getActivity() is null once the fragment is detached; the other three values were set
        // just above.
        if (activity != null && rootView != null && licenseAdapter != null && licenseItems != null) {
            final Context context = activity.getApplicationContext();
            // The callable captures only the application context, so the background read holds no
            // reference to the Activity.
            final BackgroundOperation operation = BackgroundOperation.fromCallable(() -> readNotices(context));
            loadOperation = operation;
            // AboutListUpdater receives the operation itself, along with the root view and
            // activity, together with the result.
            operation.execute(KeyParameters.from(context), new AboutListUpdater(this, operation, rootView, activity));
        }
        return rootView;
    }

    /**
     * The third-party notices: one list row per paragraph of the notices asset.
     */
    public static ArrayList readNotices(Context context) throws IOException {
        ArrayList notices = new ArrayList();
        // Try-with-resources closes the asset stream, and an IOException goes to the
        // BackgroundOperation instead of being handled here.
        try (InputStream in = context.getAssets().open("third_party_notices.txt")) {
            // In a Java string literal, \s is a single space, so the pattern splits on a newline,
            // any number of spaces, then a newline. Example: "A\nB\n\n  C" becomes "A\nB" and "C".
            // Each paragraph is trimmed, and blank ones are dropped.
            for (String paragraph : new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8).split("\n\s*\n")) {
                if (!paragraph.trim().isEmpty()) {
                    notices.add(paragraph.trim());
                }
            }
        }
        return notices;
    }

    @Override
    public final void onDestroyView() {
        // Cancelling the load here means its result is not applied to a view that is being torn
        // down.
        BackgroundOperation operation = loadOperation;
        loadOperation = null;
        if (operation != null) {
            operation.cancel();
        }

        ListView listView = licenseLayout;
        if (listView != null) {
            // The list is detached from the adapter before the references are dropped.
            listView.setAdapter(null);
        }

        licenseAdapter = null;
        licenseItems = null;
        licenseLayout = null;
        infoLayout = null;
        // Clearing rootView makes the next onCreateView inflate a fresh view instead of returning
        // this one.
        rootView = null;
        // Reset because a new view always starts with the info panel showing.
        infoVisible = true;
        super.onDestroyView();
    }
}
