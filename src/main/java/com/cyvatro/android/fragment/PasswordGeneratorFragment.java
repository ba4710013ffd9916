/*
 * Screen that generates passwords from persisted generator settings, lets the user save or copy
 * the result, and lists the stored history. onAttach injects tspGeneratePasswordSettings, which
 * onCreateView uses to seed the length label, the four character-class switches and the
 * exclude-similar switch, each listener writing changes back to it. Storage is opened and history
 * first loaded only after a delayed post, and updateHistory runs again after every save or clear
 * to bring the on-screen rows in line with storage. historyItems and historyView record which rows
 * are shown, so repeated refreshes add only new entries. subscribe keeps the length label and
 * slider in step with the length preference.
 */
package com.cyvatro.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.passgen.PassHistoryItem;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.model.PasswordGeneratorScreenItem;
import com.cyvatro.android.ui.SubscribingFragment;
import com.cyvatro.android.widget.SpTextInputEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ScreenItemOwnerFragment by holding a PasswordGeneratorScreenItem that is set from
 * outside through setScreenItem.
 */
public class PasswordGeneratorFragment extends SubscribingFragment implements ScreenItemOwnerFragment<PasswordGeneratorScreenItem> {

    /**
     * Set in onAttach. Every listener and updateHistory read it, so none of them may run before
     * the fragment is attached.
     */
    @Inject
    public TspGeneratePasswordSettings tspGeneratePasswordSettings;
    public PasswordGeneratorScreenItem screenItem;

    /**
     * Container for history rows. New rows are inserted at index 0, so the most recently added
     * ones appear on top.
     */
    public LinearLayout list;
    /**
     * Parallel to historyView: entry i is the item whose row is entry i there. contains on this
     * list keeps items already on screen from being added twice. Both lists are cleared only when
     * the clear animation for index 0 ends.
     */
    public final ArrayList<PassHistoryItem> historyItems = new ArrayList<>();
    public final ArrayList<View> historyView = new ArrayList<>();
    /**
     * Holds the last generated password. The dialog actions read their value from this field's
     * text.
     */
    public SpTextInputEditText passwordField;
    /**
     * Hidden until updateHistory finds at least one stored entry. The delayed first load is also
     * posted through this view.
     */
    public View clearHistoryButton;

    public SeekBar passwordLengthSlider;
    public TextView lengthField;

    /**
     * Character-class switches. Their listeners keep at least one of these four checked.
     */
    public SwitchCompat az;
    public SwitchCompat AZ;
    public SwitchCompat num;
    public SwitchCompat specialChars;

    public SwitchCompat excludeSimilar;

    public Toolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreateView, because every listener set up there reads
        // tspGeneratePasswordSettings.
        InjectorKt.getAppInjector(context).inject(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);

        toolbar = rootView.findViewById(R.id.toolbar);
        ToolbarUtils.setBackNav(toolbar, getActivity());
        ToolbarUtils.setTitleWithFont(toolbar, R.string.autofill_pass_gen);

        ViewGroup innerContainer = rootView.findViewById(R.id.innerContainer);
        final View view = inflater.inflate(R.layout.fragment_passwordgenerator, innerContainer, false);
        innerContainer.addView(view);

        passwordField = view.findViewById(R.id.passwordField);
        passwordField.setEditable(false);

        ((Button) view.findViewById(R.id.createButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new password is generated on every click before the dialog opens, so it stays
                // in the field even if the dialog is dismissed without a choice.
                passwordField.setText(tspGeneratePasswordSettings.GeneratePassword());

                final SPDialog builder = new SPDialog(getActivity());
                builder.setTitle(getString(R.string.select_option));

                builder.setItems(new String[]{getString(R.string.save_to_new_acc), getString(R.string.copy_to_clipboard)}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        // Read when the option is tapped, so this is the value just generated
                        // unless the field's text has changed since.
                        String selectedHistory = passwordField.getText().toString();

                        switch (i) {
                            case 0:
                                // When the interceptor returns true, nothing is saved and the
                                // create-account screen is not opened.
                                if (NewItemInterceptorKt.interceptNewItem(getActivity())) {
                                    return;
                                }
                                // Saved with null as the second argument before updateHistory, so
                                // the new entry gets its row. The cast that follows requires the
                                // host activity to be a MyDataActivity.
                                tspGeneratePasswordSettings.savePassword(selectedHistory, null);
                                updateHistory();
                                ((MyDataActivity) getActivity()).showCreateAccountWithPassword(selectedHistory);
                                break;
                            case 1:
                                ClipboardUtils.copy(selectedHistory, getActivity());
                                tspGeneratePasswordSettings.savePassword(selectedHistory, null);
                                updateHistory();
                                break;
                        }
                    }
                });
                builder.show();
            }
        });

        passwordLengthSlider = view.findViewById(R.id.passwordLengthSlider);
        lengthField = view.findViewById(R.id.passwordLengthField);

        az = view.findViewById(R.id.isLowerCase);
        AZ = view.findViewById(R.id.isUpperCase);
        num = view.findViewById(R.id.isNums);
        specialChars = view.findViewById(R.id.isSpecChars);

        excludeSimilar = view.findViewById(R.id.excludeSimilarCheck);

        final LinearLayout advancedOptions = view.findViewById(R.id.advanced_options);

        RelativeLayout.LayoutParams advancedOptionsLayoutParams = (RelativeLayout.LayoutParams) advancedOptions.getLayoutParams();
        // Tablets pin the advanced-options header to the right edge; phones center it.
        if (MiscMethods.isTablet(getActivity())) {
            advancedOptionsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            advancedOptionsLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // The expand arrow shows while the options are collapsed, the collapse arrow while expanded
        final ImageView button = view.findViewById(R.id.collapseExpand);
        button.setImageDrawable(SPDrawableTools.getTintedDrawable(getActivity(), R.drawable.ic_expand_arrow, R.color.tint_icon));
        final LinearLayout settingsLayout = view.findViewById(R.id.optionsLayout);
        advancedOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options panel's current visibility decides the direction, so the arrow icon
                // always matches the state it leads to.
                if (settingsLayout.getVisibility() == View.VISIBLE) {
                    button.setImageDrawable(SPDrawableTools.getTintedDrawable(getActivity(), R.drawable.ic_expand_arrow, R.color.tint_icon));
                    MiscMethods.collapseView(settingsLayout);
                } else {
                    button.setImageDrawable(SPDrawableTools.getTintedDrawable(getActivity(), R.drawable.ic_collapse_arrow, R.color.tint_icon));
                    MiscMethods.expandView(settingsLayout);
                }
            }
        });

        // Seeds the label once; after that, the subscription in subscribe() keeps it current.
        lengthField.setText(String.valueOf(tspGeneratePasswordSettings.getPasswordLength()));

        passwordLengthSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are persisted. setProgress from the length subscription reports
                // fromUser as false, so that value is not written back in a loop.
                if (fromUser) tspGeneratePasswordSettings.setPasswordLength(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The initial state is applied before the listener is attached, so loading it does not
        // write back to the settings.
        az.setChecked(tspGeneratePasswordSettings.isEnabledLowerCase());
        az.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Unchecking the last enabled class is undone. setChecked(true) fires this
                // listener again with state true, which stores true, so false is never saved. For
                // example, with only az on, tapping az re-checks it.
                if (!AZ.isChecked() && !num.isChecked() && !specialChars.isChecked() && !state) {
                    az.setChecked(true);
                } else {
                    tspGeneratePasswordSettings.setEnabledLowerCase(state);
                }
            }
        });

        AZ.setChecked(tspGeneratePasswordSettings.isEnabledUpperCase());
        AZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Same rule as the lowercase switch: this switch cannot be turned off while the
                // other three are off.
                if (!az.isChecked() && !num.isChecked() && !specialChars.isChecked() && !state) {
                    AZ.setChecked(true);
                } else {
                    tspGeneratePasswordSettings.setEnabledUpperCase(state);
                }
            }
        });

        excludeSimilar.setChecked(tspGeneratePasswordSettings.isEnabledExcludeSimilarSymbols());
        excludeSimilar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Not part of the at-least-one rule; any state is stored as is.
                tspGeneratePasswordSettings.setEnabledExcludeSimilarSymbols(state);
            }
        });

        num.setChecked(tspGeneratePasswordSettings.isEnabledNumbers());
        num.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Same at-least-one rule, checked against the other three class switches.
                if (!AZ.isChecked() && !az.isChecked() && !specialChars.isChecked() && !state) {
                    num.setChecked(true);
                } else {
                    tspGeneratePasswordSettings.setEnableNumbers(state);
                }
            }
        });

        specialChars.setChecked(tspGeneratePasswordSettings.isEnabledSpecialSymbols());
        specialChars.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Same at-least-one rule, checked against the other three class switches.
                if (!AZ.isChecked() && !num.isChecked() && !az.isChecked() && !state) {
                    specialChars.setChecked(true);
                } else {
                    tspGeneratePasswordSettings.setEnableSpecialSymbols(state);
                }
            }
        });

        list = view.findViewById(R.id.list);
        clearHistoryButton = view.findViewById(R.id.btnClear);
        // Confirmation dialog. The yes action is on the negative button and no is on the neutral
        // one.
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SPDialog builder = new SPDialog(getActivity());
                builder.setTitle(getString(R.string.autofill_pass_gen));
                builder.setMessage(getString(R.string.clear_history_msg));
                builder.setNegativeButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storage is cleared first, so the following updateHistory sees an empty
                        // list and animates every row away.
                        tspGeneratePasswordSettings.clearHistory();
                        updateHistory();
                    }
                });
                builder.setNeutralButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();
            }
        });
        clearHistoryButton.setVisibility(View.GONE);

        // Storage is opened and history first loaded 500 ms after the view is built, unless the
        // user has left the screen by then. openStorage always runs before this first
        // updateHistory.
        clearHistoryButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left the screen during the delay, the runnable returns without
                // opening storage, since getActivity could be null by then.
                if (!isAdded()) {
                    return;
                }
                tspGeneratePasswordSettings.openStorage(getActivity());
                updateHistory();
                clearHistoryButton.removeCallbacks(this);
            }
        }, 500);

        return rootView;
    }

    @Override
    public Disposable subscribe() {
        // Both subscriptions read the same length preference, and combining them lets one dispose
        // call cancel both. The slider update reports fromUser as false, so it is not saved again.
        return new CompositeDisposable(
                tspGeneratePasswordSettings.getPasswordLengthPreference().asObservable()
                        .subscribe(length -> lengthField.setText("" + length)),
                tspGeneratePasswordSettings.getPasswordLengthPreference().asObservable()
                        .subscribe(length -> passwordLengthSlider.setProgress(length))
        );
    }

    /**
     * With stored entries, adds rows only for items not yet shown. With none, animates every shown
     * row out and then resets the tracking lists.
     */
    public void updateHistory() {
        final List<PassHistoryItem> loadedHistory = new ArrayList<>();
        final ArrayList<PassHistoryItem> _loadedHistory = new ArrayList<>();
        _loadedHistory.addAll(tspGeneratePasswordSettings.getHistory());

        loadedHistory.addAll(_loadedHistory);
        if (!loadedHistory.isEmpty()) {
            clearHistoryButton.setVisibility(View.VISIBLE);
            // The container is expanded only when it is collapsed, as it is after a full clear.
            if (list.getVisibility() == View.GONE) {
                MiscMethods.expandView(list);
            }
            // For example, a first load of [A, B] inserts A at index 0 and then B at index 0, so B
            // is shown above A.
            for (int i = 0; i < loadedHistory.size(); i++) {
                final PassHistoryItem historyItem = loadedHistory.get(i);

                // A row is inflated for every item on each call, but it is attached only when its
                // item is new.
                final View itemLayout = getLayoutInflater().inflate(R.layout.passhistory_list_item, null);
                final EditText passwordEditText = itemLayout.findViewById(R.id.passwordField);
                passwordEditText.setText(historyItem.getPassword());

                final String urlString = historyItem.getUrl();
                // The url line keeps its layout default unless the entry has a non-empty url.
                if (!TextUtils.isEmpty(urlString)) {
                    final TextView url = itemLayout.findViewById(R.id.url);
                    url.setVisibility(View.VISIBLE);
                    url.setText(urlString);
                }

                final TextView timestampTv = itemLayout.findViewById(R.id.text1);
                // Only the date part of the timestamp is shown, in the device's configured date
                // format.
                timestampTv.setText(getString(R.string.genareted_date, DateFormat.getDateFormat(getActivity()).format(new Date(historyItem.getTimestamp()))));

                final ImageView viewPassBtn = itemLayout.findViewById(R.id.viewPasswordImage);
                viewPassBtn.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Toggles on finger down rather than on click. Returning false lets the
                        // touch continue to other handlers.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Changing the input type can reset the cursor, so the selection is
                            // saved here and restored after the switch.
                            int posStart = passwordEditText.getSelectionStart();
                            int posEnd = passwordEditText.getSelectionEnd();
                            // Input types are compared exactly; a row with any other input type is
                            // left unchanged.
                            if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                                // Before this row is revealed, every other revealed row is masked
                                // again, so at most one password is readable at a time.
                                updateEyeView();
                                ((EditText) passwordEditText).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                SPDrawableTools.switchEyeState((ImageView) v, false);
                            } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                SPDrawableTools.switchEyeState((ImageView) v, true);
                            }
                            passwordEditText.setSelection(posStart, posEnd);
                        }
                        return false;
                    }
                });

                final View copyBtn = itemLayout.findViewById(R.id.copyButton);
                copyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies this row's text, whether it is masked or shown.
                        ClipboardUtils.copy(passwordEditText.getText().toString(), getActivity());
                    }
                });

                // contains relies on PassHistoryItem equality. A duplicate keeps its existing row,
                // and the freshly inflated one is discarded.
                if (!historyItems.contains(historyItem)) {
                    historyItems.add(historyItem);
                    historyView.add(itemLayout);

                    // Starts hidden at index 0 so that expandView reveals it at the top.
                    itemLayout.setVisibility(View.GONE);
                    list.addView(itemLayout, 0);
                    MiscMethods.expandView(itemLayout);
                }
            }
        } else {
            clearHistoryButton.setVisibility(View.GONE);
            // With no tracked rows there is nothing to animate, so only the button is hidden.
            if (!historyView.isEmpty()) {
                for (int i = historyView.size() - 1; i >= 0; i--) {
                    // Rows are animated from last to first. The animation for index 0 also resets
                    // tracking and collapses the list when it ends.
                    final boolean last = i == 0;
                    final View v = historyView.get(i);
                    // Height is captured now. A row that was never measured gives 0, which makes a
                    // zero-length animation.
                    final int initialHeight = v.getMeasuredHeight();

                    Animation a = new Animation() {
                        @Override
                        public void applyTransformation(float interpolatedTime, Transformation t) {
                            if (interpolatedTime == 1) {
                                v.setVisibility(View.GONE);
                            } else {
                                // Height shrinks linearly to 0; for example, 120 px at
                                // interpolatedTime 0.25 becomes 120 - 30 = 90.
                                v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                                v.requestLayout();
                            }
                        }

                        @Override
                        public boolean willChangeBounds() {
                            // Tells the framework that the animation changes layout bounds,
                            // because the height is rewritten on each frame.
                            return true;
                        }
                    };
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each row is detached when its own animation ends.
                            list.removeView(v);
                            if (last) {
                                historyItems.clear();
                                historyView.clear();
                                MiscMethods.collapseView(list);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Duration in ms equals the height in dp, so taller rows take longer; for
                    // example, 144 px at density 3 gives 48 ms.
                    a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
                    v.startAnimation(a);
                }
            }
        }
    }

    /**
     * Masks every revealed row and resets its eye icon. It does nothing unless more than one row
     * is tracked, since with a single row the tapped one is the only candidate.
     */
    public final void updateEyeView() {
        if (historyView.size() > 1) {
            for (int j = 0; j < historyView.size(); j++) {
                final ViewGroup viewGroup = (ViewGroup) historyView.get(j);

                final EditText passwordEditText = viewGroup.findViewById(R.id.passwordField);
                final ImageView ib_viewPass = viewGroup.findViewById(R.id.viewPasswordImage);
                if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    SPDrawableTools.switchEyeState(ib_viewPass, true);
                }
            }
        }
    }

    /**
     * Stores the item returned by getScreenItem; nothing else in this class reads it.
     */
    public void setScreenItem(PasswordGeneratorScreenItem item) {
        this.screenItem = item;
    }

    @Override
    public PasswordGeneratorScreenItem getScreenItem() {
        return this.screenItem;
    }


}
