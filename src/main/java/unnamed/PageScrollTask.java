/*
 * A single Runnable that chooses its action by `kind`, casting `target` to the type that case
 * expects, so kind and target must be paired at construction or a ClassCastException follows.
 * Kinds 0 to 28 each have a case, covering emoji font loading, restoring fragment state,
 * dispatching lifecycle pause and stop, posting a password-health notification, refreshing lists
 * and toolbars, and draining a queue of vault updates. Any other kind falls through to enabling a
 * Button.
 */
package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import com.cyvatro.android.model.id.Identity;
import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.id.IdentityCreditCard;
import com.cyvatro.android.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.RefererManager;
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderContent;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.widget.SearchInputView;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class PageScrollTask implements Runnable {

	public final int kind;

	public final Object target;

	public PageScrollTask(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	private final void processQueue() {
		final VaultStatusSync vaultStatusSync = (VaultStatusSync) this.target;

		try {
			while (true) {
				List toRefresh;
				// Filtering and taking the batch happen under the same lock, so updates added
				// concurrently never interleave with the compaction.
				synchronized (vaultStatusSync.lock) {
					if (vaultStatusSync.session.isClosed()) {
						return;
					}

					// keep only the updates that belong to the current unlock
					ArrayList pending = vaultStatusSync.pending;
					// In-place compaction: e.g. [A current, B stale, C current] copies C into slot
					// 1, leaving kept = 2.
					int kept = 0;
					for (int index = 0; index < pending.size(); index++) {
						Object item = pending.get(index);
						PendingUpdate update = (PendingUpdate) item;
						if (vaultStatusSync.appManager.isCurrentUnlock(update.unlockId)) {
							if (kept != index) {
								pending.set(kept, item);
							}
							kept++;
						}
					}
					// Entries beyond `kept` are removed from the end so no element shifts during
					// removal.
					for (int index = pending.size() - 1; index >= kept; index--) {
						pending.remove(index);
					}

					toRefresh = pa0.k1(vaultStatusSync.pending);
				}

				if (toRefresh.isEmpty()) {
					return;
				}

				// Credentials are refreshed outside the lock, so refreshCredential may take time
				// without blocking code that adds updates.
				for (PendingUpdate update : (List<PendingUpdate>) toRefresh) {
					vaultStatusSync.refreshCredential(update);
				}

				boolean empty;
				synchronized (vaultStatusSync.lock) {
					empty = vaultStatusSync.pending.isEmpty();
				}

				// If updates are still pending, it waits through nowSource.invoke(500L) and starts
				// another pass.
				if (!empty) {
					vaultStatusSync.nowSource.invoke(500L);
				}
			}
		} catch (Throwable e) {
			// the wait is not declared to throw InterruptedException
			if (!(e instanceof InterruptedException)) {
				throw e;
			}
			// The interrupt flag is restored so the interruption stays visible to the thread's
			// owner; the drain then ends.
			Thread.currentThread().interrupt();
		} finally {
			synchronized (vaultStatusSync.lock) {
				// Runs on every exit, including normal returns, so a later refresh can always be
				// scheduled again.
				vaultStatusSync.scheduled = false;
				vaultStatusSync.scheduleRefresh();
			}
		}
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				xd1 loader = (xd1) this.target;
				synchronized (loader.l) {
					// Without a registered callback there is nobody to notify, so no font is
					// loaded.
					if (loader.p == null) {
						return;
					}
				}

				try {
					he1 font = loader.b();
					int resultCode = font.e;
					if (resultCode == 2) {
						synchronized (loader.l) {
						}
					}

					// Any non-zero result, including 2, becomes an exception that the catch below
					// passes to the callback's U.
					if (resultCode != 0) {
						throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
					}

					AccountLinkBinding metadataRepo;
					// Each beginSection is paired with an endSection in a finally block, so the
					// trace sections stay balanced even when a step throws.
					Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
					try {
						Context context = loader.a;
						he1[] fonts = new he1[]{font};
						Trace.beginSection("TypefaceCompat.createFromFontInfo");

						Typeface typeface;
						try {
							typeface = lp4.a.g(context, fonts, 0);
						} finally {
							Trace.endSection();
						}

						MappedByteBuffer buffer = nx1.H(font.a, loader.a);
						// Both the typeface and the mapped font file are required to build the
						// metadata.
						if (buffer == null || typeface == null) {
							throw new RuntimeException("Unable to open file.");
						}

						Trace.beginSection("EmojiCompat.MetadataRepo.create");
						try {
							metadataRepo = new AccountLinkBinding(typeface, ActivityLauncher.K(buffer));
						} finally {
							Trace.endSection();
						}
					} finally {
						Trace.endSection();
					}

					synchronized (loader.l) {
						TypeFactory callback = loader.p;
						if (callback != null) {
							// The callback is read again under the lock because it may have been
							// cleared while the font was loading.
							callback.V(metadataRepo);
						}
					}

					loader.a();
					return;
				} catch (Throwable t) {
					synchronized (loader.l) {
						TypeFactory callback = loader.p;
						if (callback != null) {
							callback.U(t);
						}
					}
				}

				// loader.a() runs after both success and failure, the success path having returned
				// just above.
				loader.a();
				return;
			}
			case 1: {
				BaseFragment fragment = (BaseFragment) this.target;
				lg1 controller = fragment.Y;
				Bundle savedState = fragment.l;
				// The saved state is applied once, then cleared so it is not applied again.
				controller.n.a(savedState);
				fragment.l = null;
				return;
			}
			case 2:
				FrwAbstractActivity.continueFlow((FrwAbstractActivity) this.target);
				return;
			case 3:
				((AtomicBoolean) ((UnlockTask) this.target).state).set(false);
				return;
			case 4:
				xu0.a((ConsumerSingleObserver) this.target);
				return;
			case 5: {
				IdentityFragment fragment = ((IdentitySection) this.target).fragment;
				// Edit mode is left before navigating away; the new bank account is tied to the
				// shown identity's id.
				if (fragment.editMode) {
					fragment.exitEditMode();
				}

				IdentityBankAccount bankAccount = new IdentityBankAccount();
				bankAccount.identityID = ((Identity) fragment.getProfile()).id;
				((MyDataActivity) fragment.g()).showFragment(bankAccount);
				return;
			}
			case 6: {
				IdentityFragment fragment = ((IdentitySection) this.target).fragment;
				// Same flow as the bank account case, creating a credit card instead.
				if (fragment.editMode) {
					fragment.exitEditMode();
				}

				IdentityCreditCard bankCard = new IdentityCreditCard();
				bankCard.identityID = ((Identity) fragment.getProfile()).id;
				((MyDataActivity) fragment.g()).showFragment(bankCard);
				return;
			}
			case 7: {
				FragmentActivity fragmentActivity = ((ImportItemsFragment) this.target).g();
				// The import error step is only shown when the host activity is an ImportActivity;
				// otherwise nothing happens.
				ImportActivity importActivity = fragmentActivity instanceof ImportActivity ? (ImportActivity) fragmentActivity : null;
				if (importActivity != null) {
					importActivity.showStep(ImportStatus.IMPORT_FROM_APP_UNEXPECTED_ERROR, false);
				}

				return;
			}
			case 8: {
				ImportProgressFragment fragment = (ImportProgressFragment) this.target;
				// Cancelling only happens when fragment.v() holds and the host is an
				// ImportActivity.
				if (fragment.v()) {
					FragmentActivity fragmentActivity = fragment.g();
					ImportActivity importActivity = fragmentActivity instanceof ImportActivity ? (ImportActivity) fragmentActivity : null;
					if (importActivity != null) {
						importActivity.cancelImportAndFinish();
					}
				}

				return;
			}
			case 9:
				((PendingAction) this.target).perform();
				return;
			case 10: {
				ListItemHolder holder = (ListItemHolder) this.target;
				// Reset first, so the block below posts the action handler at most once per run
				// and marks it as posted.
				holder.expanded = false;
				ListItemLayout layout = holder.layout;
				InterpolatorHolder interpolatorHolder = layout.a;
				if (interpolatorHolder != null && interpolatorHolder.g()) {
					int position = holder.position;
					int previousPosition = holder.previousPosition;
					holder.position = position;
					holder.previousPosition = previousPosition;
					if (!holder.expanded) {
						layout.post(holder.actionHandler);
						holder.expanded = true;
					}
				} else if (layout.s == 2) {
					layout.h(holder.position, holder.previousPosition);
				}

				return;
			}
			case 11:
				MaterialButton.a((MaterialButton) this.target);
				return;
			case 12:
				((com.cyvatro.android.price.MultiOptionSelectorWidget) this.target).updateArrowsVisibility();
				return;
			case 13:
				((Context2) this.target).update(true);
				return;
			case 14: {
				PermissionRequestActivity permissionActivity = (PermissionRequestActivity) this.target;
				if (permissionActivity.hasWindowFocus()) {
					permissionActivity.finishRequest();
				}

				return;
			}
			case 15:
				a43.d = ((a43) this.target).g();
				return;
			case 16: {
				ProcessLifecycle lifecycle = (ProcessLifecycle) this.target;
				hc2 registry = lifecycle.n;
				// With b at 0 a pause is recorded and ON_PAUSE dispatched; ON_STOP then follows
				// only if a is also 0, e.g. a = 0 and b = 0 dispatch ON_PAUSE then ON_STOP.
				if (lifecycle.b == 0) {
					lifecycle.c = true;
					registry.e(LifecycleEvent.ON_PAUSE);
				}

				if (lifecycle.a == 0 && lifecycle.c) {
					registry.e(LifecycleEvent.ON_STOP);
					lifecycle.l = true;
				}

				return;
			}
			case 17: {
				ListHost host = (ListHost) this.target;
				// The consumer callback is only created when the host has a consumer; otherwise
				// null is passed.
				ListCallback callback = new ListCallback(host.source, new ProviderAdapter(host), host.consumer != null ? new ConsumerCallback(host, 2) : (ConsumerCallback) null, 0);
				callback.start();
				return;
			}
			case 18:
				RefererManager.processReferrer((RefererManager) this.target);
				return;
			case 19: {
				PasswordHealthChecker checker = (PasswordHealthChecker) this.target;
				SecurityDashboardManager dashboardManager = checker.securityDashboardManager;
				if (dashboardManager == null) {
					// Reading the property before it is set throws; the `throw null` after it is
					// never reached.
					Intrinsics.throwUninitializedPropertyAccessException("securityDashboardManager");
					throw null;
				}

				PasswordHealthReminderContent content;
				try {
					content = dashboardManager.getSpAppManager().getSpcManager().passwordHealthGetReminderContent();
				} catch (Exception e) {
					// the call is not declared to throw SpcException
					if (!(e instanceof SpcException)) {
						throw e;
					}
					SpLog.logException(e);
					content = PasswordHealthReminderContent.Unknown;
				}

				ClipboardNotifier notificationManager = checker.spNotificationManager;
				if (notificationManager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("spNotificationManager");
					throw null;
				}

				// Posting goes ahead only when ea3.h returns 0 for the notification permission and
				// the heads-up channel check passes.
				if (ea3.h(notificationManager.application, "android.permission.POST_NOTIFICATIONS") == 0) {
					if (!ActivityLauncher.C("sp_channel_headups")) {
						SpLog.logInfo("Notification permissions not granted for channel: sp_channel_headups");
					} else {
						Intent intent = new Intent(notificationManager.application, MyDataActivity.class);
						intent.putExtra("buy_dwm_action", "buy_dwm_view");
						// Request code 0 with FLAG_UPDATE_CURRENT means every post reuses the same
						// PendingIntent and refreshes its extras.
						PendingIntent pendingIntent = PendingIntent.getActivity(notificationManager.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						RemoteViews contentView = new RemoteViews(notificationManager.application.getPackageName(), LayoutIds2.notification_buy_dwm);
						RemoteViews bigContentView = new RemoteViews(notificationManager.application.getPackageName(), LayoutIds2.notification_buy_dwm);
						// Both the collapsed and the expanded view get the not-allowed message;
						// other content keeps the layout's own text.
						if (content == PasswordHealthReminderContent.NotAllowed) {
							contentView.setTextViewText(ViewIds.notification_message, notificationManager.resources.getString(StringResourceIds.security_dashboard_buy_dwm_notification_not_allowed_message));
							bigContentView.setTextViewText(ViewIds.notification_message, notificationManager.resources.getString(StringResourceIds.security_dashboard_buy_dwm_notification_not_allowed_message));
						}

						NotificationBuilder builder = new NotificationBuilder(notificationManager.application, "sp_channel_headups");
						builder.notification.icon = android.R.drawable.ic_dialog_alert;
						builder.d(new wu2());
						builder.contentView = contentView;
						builder.bigContentView = bigContentView;
						builder.number = 1;
						builder.groupKey = "alarm";
						builder.priority = 1;
						builder.fullScreenIntent = pendingIntent;
						builder.c(128, true);
						builder.c(16, true);
						// The color and ongoing settings are applied only on API level 34 and
						// above.
						if (Build.VERSION.SDK_INT >= 34) {
							builder.color = 1;
							builder.ongoing = false;
						}

						notificationManager.notifier.c(4, builder.build2());
					}
				}

				SecurityDashboardManager manager = checker.securityDashboardManager;
				if (manager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("securityDashboardManager");
					throw null;
				}

				// The reminder is marked shown and the check cleared even when no notification was
				// posted.
				manager.markReminderShown();
				checker.checkPending = false;
				return;
			}
			case 20: {
				FabManager fabManager = ((MyDataListFragment) this.target).x0;
				if (fabManager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("fabManager");
					throw null;
				}

				fabManager.refresh();
				return;
			}
			case 21:
				((SpItemListFragment) this.target).refreshList();
				return;
			case 22: {
				SearchInputView searchInputView = (SearchInputView) this.target;
				// The view state is only refreshed while the search field has focus.
				if (searchInputView.searchEditText.hasFocus()) {
					searchInputView.updateViewState();
				}

				return;
			}
			case 23:
				((EditText) this.target).requestFocus();
				return;
			case 24: {
				SwitchingObserver observer = (SwitchingObserver) this.target;
				SpLog.logInfo("SecurityDashboardFragment: onPasswordHealthSwitchChanged: disable succeeded");
				SecurityDashboardFragment fragment = (SecurityDashboardFragment) observer.upstream;
				fragment.restoreSwitchState();
				// After restoring the switch, the dashboard cache is invalidated so later reads
				// reload it.
				fragment.dashboardManager.invalidateCache(false);
				return;
			}
			case 25:
				((SecurityItemListFragment) this.target).setupToolbar();
				return;
			case 26:
				((DataListFragment) this.target).updateToolbar();
				return;
			case 27: {
				StringBuilder message = new StringBuilder();
				String className = ((SecurityDashboardManager) this.target).getClass().getName();
				SpLog.logInfo(message.append(className).append(" ").append("skip notification permission").toString());
				return;
			}
			case 28:
				this.processQueue();
				return;
		}

		((Button) this.target).setEnabled(true);
	}
}
