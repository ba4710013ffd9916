/*
 * Bundles several unrelated callbacks into one class, with the constructor choosing the role
 * through mode and through what target holds. Most methods cast target to the type their own role
 * needs, so a method may be called only on an instance built for that role. The failed flag means
 * something different in each role: a default answer, a skip switch, a busy or reentry guard, or a
 * switch for extra inset handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;

public final class MultiListener implements WindowInsetsListener, ResultCallback3, MenuPresenterCallback {
    public boolean failed;

    public int mode;

    public Object target;

    /**
     * Beep role: sets which audio stream the volume keys adjust while this activity is shown, and
     * keeps the application context rather than the activity as the target for playBeep.
     */
    public MultiListener(Activity activity) {
        this.mode = 0;
        this.failed = true;
        activity.setVolumeControlStream(3);
        this.target =  activity.getApplicationContext();
    }

    public boolean isDisabled() {
        return this.failed;
    }

    public boolean isRtlText(int i, CharSequence charSequence) {
        // The index must lie between 0 and the text length; a null text or an out-of-range index
        // is reported and gives false.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            DebugLog.reportInvalidArguments();
            return false;
        } else if (((SettingsHolder) this.target) == null) {
            return isDisabled();
        } else {
            // 0 = right-to-left, 1 = left-to-right, 2 = not yet determined
            int direction = 2;
            // Scans the first i characters and stops at the first one with a strong direction.
            // Left-to-right letters and LRE or LRO marks give left-to-right; right-to-left and
            // Arabic letters and RLE or RLO marks give right-to-left; any other character keeps
            // the scan going. For "12 abc" with i 6, the digits and the space are skipped and 'a'
            // makes the answer false.
            for (int index = 0; index < i && direction == 2; index++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                MultiListener holder = DirectionHolder.DEFAULT;
                switch (directionality) {
                    case 0:
                    case 14:
                    case 15:
                        direction = 1;
                        break;
                    case 1:
                    case 2:
                    case 16:
                    case 17:
                        direction = 0;
                        break;
                    default:
                        direction = 2;
                        break;
                }
            }
            if (direction == 0) {
                return true;
            }
            // When no strong character lies in range, including when i is 0, the answer falls back
            // to failed.
            if (direction != 1) {
                return isDisabled();
            }
            return false;
        }
    }

    public void logBillingEvent(OneofPayloadMessage reportedEvent) {
        // Here failed is a skip switch; any error from the send is logged and swallowed, so
        // logging never throws to the caller.
        if (this.failed) {
            BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((TaggedHolder) this.target).startBillingFlow(new LogRecord(reportedEvent));
        } catch (Throwable unused) {
            BillingLog.warn("BillingLogger", "logging failed.");
        }
    }

    public synchronized void runOnce(DeferredAction action, boolean z) {
        // While an action is already running, or when z asks for it, the action is posted to the
        // handler as message 1 instead of running in place; raising failed around perform makes a
        // nested call from inside the action queue up rather than recurse.
        if (this.failed || z) {
            ((Handler) this.target).obtainMessage(1, action).sendToTarget();
        } else {
            this.failed = true;
            action.perform();
            this.failed = false;
        }
    }

    @Override
    public final void onResult(Object obj) {
        this.failed = true;
        ((StatusListener) this.target).update(obj);
    }

    @Override
    public final void onCloseMenu(MenuModel menuBuilder, boolean z) {
        ActionBarHolder holder = (ActionBarHolder) this.target;
        // failed stays true for the whole close, so a nested call made while closing is skipped.
        if (!this.failed) {
            this.failed = true;
            ActionMenuView actionMenuView = holder.content.inner.menuView;
            if (!(actionMenuView == null || actionMenuView.B == null)) {
                androidx.appcompat.widget.a presenter = actionMenuView.B;
                // The presenter call and the popup dismissal run before the window callback is
                // told, so the overflow popup is already gone when onPanelClosed runs.
                presenter.j();
                ActionMenuPopupHelper actionMenuPopupHelper = presenter.C;
                if (actionMenuPopupHelper != null && actionMenuPopupHelper.isShowing()) {
                    actionMenuPopupHelper.popup.dismiss();
                }
            }
            holder.callback.onPanelClosed(108, menuBuilder);
            this.failed = false;
        }
    }

    @Override
    public final boolean onMenuOpened(MenuModel menuBuilder) {
        ((ActionBarHolder) this.target).callback.onMenuOpened(108, menuBuilder);
        return true;
    }

    @Override
    public final String toString() {
        // Mode 4 shows the wrapped listener; mode 5 shows target, or the fixed text FALL_THROUGH
        // once failed is set; other modes use the default Object text.
        switch (this.mode) {
            case 4:
                return ((StatusListener) this.target).toString();
            case 5:
                if (!this.failed) {
                    return String.valueOf(this.target);
                }
                return "FALL_THROUGH";
            default:
                return super.toString();
        }
    }

    public MultiListener(int mode) {
        this.mode = mode;
        // Mode 6 gets a Handler on the main looper and mode 9 keeps the defaults of a null target
        // and false failed; any other number becomes mode 1 with no target, so MultiListener(3)
        // ends up in mode 1.
        switch (mode) {
            case 6:
                this.target =  new Handler(Looper.getMainLooper(), new MessageHandler(1));
                break;
            case 9:
                break;
            default:
                this.mode = 1;
                this.failed = false;
                this.target = null;
                break;
        }
    }

    public MultiListener(SettingsHolder settingsHolder, boolean z) {
        // Direction-check role in mode 7; z becomes the answer isRtlText gives when it cannot
        // decide.
        this(settingsHolder, 7);
        this.failed = z;
    }

    public MultiListener(Object target, boolean failed, int mode) {
        this.mode = mode;
        this.failed = failed;
        this.target = target;
    }

    public MultiListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public InsetsCompat2 onApplyWindowInsets(View view, InsetsCompat2 windowInsetsCompat, PanelInsets
            relativePadding) {
        // Applies system-bar insets to a bottom-sheet view: the top inset is stored on the
        // behavior, and padding and margins change only on the sides the behavior's booleans
        // enable.
        InsetsCompat sysInsets = windowInsetsCompat.insets;
        Insets2 systemBars = sysInsets.getInsetsForType(519);
        Insets2 extraInsets = sysInsets.getInsetsForType(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
        behavior.F = systemBars.top;
        boolean isRtl = LayoutDirections.isRtl(view);
        int i = systemBars.right;
        int i2 = systemBars.left;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (behavior.x) {
            // Bottom padding is the bottom inset plus the view's relative bottom padding, and the
            // inset itself is also stored on the behavior.
            paddingBottom = (behavior.E = windowInsetsCompat.getBottomInset()) + relativePadding.bottom;
        }
        if (behavior.y) {
            // In right-to-left layouts the relative right padding is used on the left: relative
            // padding of 16 left and 8 right with a left bar inset of 24 gives paddingLeft 32.
            paddingLeft = (isRtl ? relativePadding.right : relativePadding.left) + i2;
        }
        if (behavior.z) {
            paddingRight = (isRtl ? relativePadding.left : relativePadding.right) + i;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean changed = false;
        if (behavior.B && layoutParams.leftMargin != i2) {
            layoutParams.leftMargin = i2;
            changed = true;
        }
        if (behavior.C && layoutParams.rightMargin != i) {
            layoutParams.rightMargin = i;
            changed = true;
        }
        if (behavior.D && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            changed = true;
        }
        // setLayoutParams runs only when a margin actually changed, which avoids requesting a
        // layout on every insets pass.
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // In this role failed selects extra handling: the bottom of the second inset type is
        // stored, and W runs even when bottom padding is off.
        if (this.failed) {
            behavior.v = extraInsets.bottom;
        }
        if (!behavior.x && !this.failed) {
            return windowInsetsCompat;
        }
        behavior.W();
        return windowInsetsCompat;
    }

    public MultiListener(FragmentBackHandler appManager, StatusListener statusListener) {
        this.mode = 4;
        this.failed =false;
        this.target =  statusListener;
    }

    /**
     * Plays the bundled beep at one tenth volume. prepare runs synchronously on the calling
     * thread, and on an IOException the player is reset and released.
     */
    public void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());
        try {
            AssetFileDescriptor openRawResourceFd = ((Context) this.target).getResources().openRawResourceFd(ZxingResources.zxing_beep);
            try {
                mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            } finally {
                // The descriptor is closed as soon as the data source is set, whether or not that
                // call succeeded.
                openRawResourceFd.close();
            }
            mediaPlayer.setVolume(0.1F, 0.1F);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.w("rs", e);
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }
}
