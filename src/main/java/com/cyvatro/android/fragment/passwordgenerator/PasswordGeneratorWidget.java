/*
 * Binds one inflated password generator layout to a TspGeneratePasswordSettings and manages the
 * password history shown under it. The constructor wires the controls. Generate writes a new
 * password into a read-only field, while the slider and switches write length and character set
 * choices straight into the settings. About 500 ms after construction the history storage is
 * opened and the list is filled. updateHistory either adds rows for new entries with an expand
 * animation or, when history is empty, collapses and removes every row. historyItems and
 * historyView cache what is already on screen, and saveHistory and showPopupMenu both go through
 * updateHistory.
 */
package com.cyvatro.android.fragment.passwordgenerator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.expiration.NewItemInterceptorKt;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.ClipboardUtils;
import com.cyvatro.android.misc.MiscMethods;
import com.cyvatro.android.misc.SPDialog;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.misc.passgen.PassHistoryItem;
import com.cyvatro.android.misc.passgen.TspGeneratePasswordSettings;
import com.cyvatro.android.widget.SpTextInputEditText;

import java.util.ArrayList;
import java.util.Date;

public class PasswordGeneratorWidget {
    /**
     * Parallel lists: index i of historyItems and index i of historyView describe the same shown
     * entry. Both are appended together in updateHistory and cleared together when the last
     * collapse ends, and contains on historyItems is what keeps an entry from getting a second
     * row.
     */
    public final ArrayList<PassHistoryItem> historyItems = new ArrayList<>();
    public final ArrayList<View> historyView = new ArrayList<>();

    public final SpTextInputEditText passwordField;
    public final TextView lengthField;
    public final View clearHistoryButton;
    public final SeekBar passwordLengthSlider;
    public final SwitchCompat az;
    public final SwitchCompat AZ;
    public final SwitchCompat num;
    public final SwitchCompat specialChars;
    public final LinearLayout list;

    public final TspGeneratePasswordSettings tspGeneratePasswordSettings;
    public final Activity activity;
    public final LayoutInflater layoutInflater;
    public final Context context;

    @SuppressLint("ClickableViewAccessibility")
    public PasswordGeneratorWidget(View fragmentView, TspGeneratePasswordSettings tspGeneratePasswordSettings, Activity activity, LayoutInflater layoutInflater, Boolean closeEnabled) {

        this.tspGeneratePasswordSettings = tspGeneratePasswordSettings;
        this.activity = activity;
        context = fragmentView.getContext();
        this.layoutInflater = layoutInflater;

        passwordField = fragmentView.findViewById(R.id.passwordField);
        // The field is read-only, so its text changes only through Generate, and getPassword
        // returns an empty string until Generate has been pressed.
        passwordField.setEditable(false);

        Button generatePasswordButton = fragmentView.findViewById(R.id.btnGeneratePassword);
        generatePasswordButton.setOnClickListener(view -> {
            passwordField.setText(tspGeneratePasswordSettings.generatePassword());
            if(closeEnabled){
                showPopupMenu();
            }
        });

        passwordLengthSlider = fragmentView.findViewById(R.id.passwordLengthSlider);
        lengthField = fragmentView.findViewById(R.id.passwordLengthField);
        az = fragmentView.findViewById(R.id.isLowerCase);
        AZ = fragmentView.findViewById(R.id.isUpperCase);
        num = fragmentView.findViewById(R.id.isNums);
        specialChars = fragmentView.findViewById(R.id.isSpecChars);
        SwitchCompat excludeSimilarCheck = fragmentView.findViewById(R.id.excludeSimilarCheck);
        LinearLayout advancedOptions = fragmentView.findViewById(R.id.advanced_options);
        // The cast requires advancedOptions to sit in a RelativeLayout. On tablets the header
        // aligns right; otherwise it is centered.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) advancedOptions.getLayoutParams();
        if(MiscMethods.isTablet(activity)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ImageView collapseExpand = fragmentView.findViewById(R.id.collapseExpand);

        Drawable drawable = SPDrawableTools.getTintedDrawable(activity, R.drawable.ic_expand_arrow, R.color.toolbar_icon_tint);
        collapseExpand.setImageDrawable(drawable);
        LinearLayout optionsLayout = fragmentView.findViewById(R.id.optionsLayout);
        advancedOptions.setOnClickListener((view) -> {
            // The arrow icon and the animation are chosen from optionsLayout's current visibility
            // on each click, so no separate expanded flag is kept.
            if (optionsLayout.getVisibility() == View.VISIBLE) {
                Drawable d1 = SPDrawableTools.getTintedDrawable(activity, R.drawable.ic_expand_arrow, R.color.toolbar_icon_tint);
                collapseExpand.setImageDrawable(d1);
                MiscMethods.collapseView(optionsLayout);
            } else {
                Drawable d1 = SPDrawableTools.getTintedDrawable(activity, R.drawable.ic_collapse_arrow, R.color.toolbar_icon_tint);
                collapseExpand.setImageDrawable(d1);
                MiscMethods.expandView(optionsLayout);
            }
        });

        // The text field and the slider are both seeded from the stored length before the listener
        // is attached.
        lengthField.setText(String.valueOf(tspGeneratePasswordSettings.getPasswordLength()));
        passwordLengthSlider.setProgress(tspGeneratePasswordSettings.getPasswordLength());
        passwordLengthSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check means only drags change the setting. setProgress calls from
                // the reset button or from PasswordGeneratorFragment's subscription do not write
                // the length back.
                if (fromUser) {
                    tspGeneratePasswordSettings.setPasswordLength(progress);
                    lengthField.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each character set switch refuses to turn off when it is the last one enabled
        az.setChecked(tspGeneratePasswordSettings.isEnabledLowerCase());
        az.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Example: with AZ, num and specialChars all off, unchecking az re-checks it and
            // returns before saving. That setChecked(true) calls this listener again with
            // isChecked true, which stores lowercase as enabled. The other three character
            // switches use the same guard.
            if(!AZ.isChecked() && !num.isChecked() && !specialChars.isChecked() && !isChecked){
                az.setChecked(true);
                return;
            }
            tspGeneratePasswordSettings.setEnabledLowerCase(isChecked);
        });

        AZ.setChecked(tspGeneratePasswordSettings.isEnabledUpperCase());
        AZ.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!az.isChecked() && !num.isChecked() && !specialChars.isChecked() && !isChecked){
                AZ.setChecked(true);
                return;
            }
            tspGeneratePasswordSettings.setEnabledUpperCase(isChecked);
        });

        excludeSimilarCheck.setChecked(tspGeneratePasswordSettings.isEnabledExcludeSimilarSymbols());
        // Excluding similar symbols is not a character set, so this switch has no last-one-enabled
        // guard.
        excludeSimilarCheck.setOnCheckedChangeListener((buttonView, isChecked) -> tspGeneratePasswordSettings.setEnabledExcludeSimilarSymbols(isChecked));

        num.setChecked(tspGeneratePasswordSettings.isEnabledNumbers());
        num.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!AZ.isChecked() && !az.isChecked() && !specialChars.isChecked() && !isChecked){
                num.setChecked(true);
                return;
            }
            tspGeneratePasswordSettings.setEnableNumbers(isChecked);
        });

        specialChars.setChecked(tspGeneratePasswordSettings.isEnabledSpecialSymbols());
        specialChars.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!AZ.isChecked() && !num.isChecked() && !az.isChecked() && !isChecked){
                specialChars.setChecked(true);
                return;
            }
            tspGeneratePasswordSettings.setEnableSpecialSymbols(isChecked);
        });

        list = fragmentView.findViewById(R.id.list);
        clearHistoryButton = fragmentView.findViewById(R.id.btnClear);
        clearHistoryButton.setOnClickListener(view -> {
            SPDialog alertDialog = new SPDialog(activity);
            alertDialog.setTitle(context.getString(R.string.autofill_pass_gen));
            alertDialog.setMessage(context.getString(R.string.clear_history_msg));
            // Yes sits on the negative button and No on the neutral one. After clearHistory,
            // updateHistory finds an empty list and takes the collapse branch.
            alertDialog.setNegativeButton(context.getString(R.string.yes), v -> {
                tspGeneratePasswordSettings.clearHistory();
                updateHistory();
            });
            alertDialog.setNeutralButton(context.getString(R.string.no), v -> alertDialog.dismiss());
            alertDialog.show();
        });
        // Starts hidden; updateHistory shows it once at least one history entry exists.
        clearHistoryButton.setVisibility(View.GONE);
        // Load the password history shortly after the view is set up
        clearHistoryButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The storage must be opened before updateHistory first calls getHistory.
                tspGeneratePasswordSettings.openStorage(activity);
                updateHistory();
                clearHistoryButton.removeCallbacks(this);
            }
        }, 500);

        Button setDefaultSettingsButton = fragmentView.findViewById(R.id.btnLoadDefaultSettings);
        // Each setChecked that actually changes a switch runs that switch's listener. That
        // listener stores the value and applies the same last-switch guard against the other
        // switches' states at that moment. The slider update writes nothing back because fromUser
        // is false.
        setDefaultSettingsButton.setOnClickListener(view -> {
            tspGeneratePasswordSettings.resetToDefaultSettings();
            passwordLengthSlider.setProgress(tspGeneratePasswordSettings.getPasswordLength());
            az.setChecked(tspGeneratePasswordSettings.isEnabledLowerCase());
            AZ.setChecked(tspGeneratePasswordSettings.isEnabledUpperCase());
            num.setChecked(tspGeneratePasswordSettings.isEnabledNumbers());
            specialChars.setChecked(tspGeneratePasswordSettings.isEnabledSpecialSymbols());
            excludeSimilarCheck.setChecked(tspGeneratePasswordSettings.isEnabledExcludeSimilarSymbols());
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void saveHistory(@NonNull String password){
        tspGeneratePasswordSettings.savePassword(password, null);
        updateHistory();
    }

    /**
     * Position 0 saves to a new account. If interceptNewItem returns true, it stops before saving
     * history. Otherwise it saves and then opens account creation, which requires the activity to
     * be a MyDataActivity or the cast throws. Position 1 copies the password to the clipboard and
     * then saves it.
     */
    public void showPopupMenu(){
        SPDialog dialog;
        dialog = new SPDialog(activity);
        dialog.setTitle(context.getString(R.string.select_option));
        dialog.setItems(new String[]{context.getString(R.string.save_to_new_acc), context.getString(R.string.copy_to_clipboard)}, (parent, view1, position, id) -> {
           // Reads the field when an option is picked, which is the password from the latest
           // Generate.
           String password = passwordField.getText().toString();
           switch (position) {
               case 0:
                   if(NewItemInterceptorKt.interceptNewItem(activity)){
                       return;
                   }
                   saveHistory(password);
                   ((MyDataActivity) activity).showCreateAccountWithPassword(password);
                   break;
               case 1:
                   ClipboardUtils.copy(password, activity);
                   saveHistory(password);
                   break;
           }
       });
        dialog.show();
    }

    /**
     * Copies the full history, inflates a row for every entry, and attaches only rows whose item
     * is not yet in historyItems. Rows are inserted at index 0, so on a first load of [A, B, C]
     * the list shows C, B, A from top to bottom. On empty history it animates every cached row
     * away instead.
     */
    public void updateHistory() {
        ArrayList<PassHistoryItem> historyItemsList = new ArrayList<>();
        historyItemsList.addAll(tspGeneratePasswordSettings.getHistory());

        if (!historyItemsList.isEmpty()) {
            clearHistoryButton.setVisibility(View.VISIBLE);
            // Re-expands the list if an earlier clear collapsed it.
            if (list.getVisibility() == View.GONE) {
                MiscMethods.expandView(list);
            }

            for (int i = 0; i < historyItemsList.size(); i++) {
                PassHistoryItem item = historyItemsList.get(i);
                View listItem = layoutInflater.inflate(R.layout.passhistory_list_item, null);

                EditText passwordField = listItem.findViewById(R.id.passwordField);
                passwordField.setText(item.getPassword());

                String url = item.getUrl();
                // The URL line stays hidden unless the entry has a non-empty URL; entries saved by
                // saveHistory pass a null URL.
                if (!TextUtils.isEmpty(url)) {
                    TextView urlField = listItem.findViewById(R.id.url);
                    urlField.setVisibility(View.VISIBLE);
                    urlField.setText(url);
                }

                TextView passwordDate = listItem.findViewById(R.id.text1);
                // The timestamp is read as epoch milliseconds and formatted with the user's date
                // format.
                String txtDate = DateFormat.getDateFormat(activity).format(new Date(item.getTimestamp()));
                String genareted_date = context.getString(R.string.genareted_date, txtDate);
                passwordDate.setText(genareted_date);

                ImageView viewPassword = listItem.findViewById(R.id.viewPasswordImage);
                // On touch down this toggles between hidden and visible password types. When
                // showing, updateEyeView first hides every other row. The selection is saved first
                // and put back afterwards so the change of input type keeps it. Returning false
                // leaves the touch unconsumed.
                viewPassword.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        int start = passwordField.getSelectionStart();
                        int end = passwordField.getSelectionEnd();
                        if (passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                            updateEyeView();
                            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) view, false);
                        } else if (passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            SPDrawableTools.switchEyeState((ImageView) view, true);
                        }
                        passwordField.setSelection(start, end);
                    }
                    return false;
                });

                View copyButton = listItem.findViewById(R.id.copyButton);
                copyButton.setOnClickListener((view) -> {
                    ClipboardUtils.copy(passwordField.getText().toString(), activity);
                });

                // Rows for entries already shown were inflated above but are dropped here. A new
                // row starts GONE so that expandView animates it into view.
                if (!historyItems.contains(item)) {
                    historyItems.add(item);
                    historyView.add(listItem);
                    listItem.setVisibility(View.GONE);
                    list.addView(listItem, 0);
                    MiscMethods.expandView(listItem);
                }
            }
        } else {
            clearHistoryButton.setVisibility(View.GONE);
            if (!historyView.isEmpty()) {
                // Collapse every row; the last animation clears the cached rows
                for (int i = historyView.size() - 1; i >= 0; i--) {
                    boolean last = (i == 0);
                    final View row = historyView.get(i);
                    int initialHeight = row.getMeasuredHeight();
                    Animation a = new Animation() {
                        @Override
                        public void applyTransformation(float interpolatedTime, Transformation t) {
                            if (interpolatedTime == 1f) {
                                row.setVisibility(View.GONE);
                            } else {
                                // The height shrinks linearly from the measured height. For
                                // example, 96 px at interpolatedTime 0.25 gives 96 - 24 = 72 px.
                                // At 1 the row is set to GONE rather than height 0.
                                row.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                                row.requestLayout();
                            }
                        }

                        @Override
                        public boolean willChangeBounds() {
                            return true;
                        }
                    };

                    a.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            list.removeView(row);
                            if (last) {
                                historyItems.clear();
                                historyView.clear();
                                MiscMethods.collapseView(list);
                            }
                        }
                    });

                    // Duration in milliseconds equals the row height in dp. For example, 96 px at
                    // density 2 gives 48 ms, so taller rows take longer.
                    a.setDuration((int) (initialHeight / row.getContext().getResources().getDisplayMetrics().density));
                    row.startAnimation(a);
                }
            }
        }
    }

    // Hides the passwords of all other history rows
    public final void updateEyeView() {
        // With one row or none there is no other password to hide. The loop also covers the
        // touched row, which the caller switches to visible right after this returns.
        if (historyView.size() > 1) {
            for (int i = 0; i < historyView.size(); i++) {
                EditText passwordField = ((ViewGroup) historyView.get(i)).findViewById(R.id.passwordField);
                ImageView eye = historyView.get(i).findViewById(R.id.viewPasswordImage);
                if (passwordField.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    SPDrawableTools.switchEyeState(eye, true);
                }
            }
        }
    }

    public TextView getLengthField(){
        return lengthField;
    }

    public SeekBar getPasswordLengthSlider()
    {
        return passwordLengthSlider;
    }

    /**
     * Returns the generated password, or an empty string if Generate has not been pressed.
     */
    public String getPassword() {
        return passwordField.getText().toString();
    }
}
