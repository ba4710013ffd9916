/*
 * Java façade over the native sharing layer. Each method forwards to a logging wrapper around the
 * JNI implementation, and the enumeration methods gather callback results into a list or set.
 * Methods that take an SpslTs send its string form and then overwrite it with the timestamp the
 * native call returns, so the caller's object carries that value into its next call. The handle
 * callback given to the constructor reaches the native layer only when initialize() is called.
 */
package com.cyvatro.android.spsl.api;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spsl.api.helpers.SpslTs;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;
import com.cyvatro.android.spsl.api.impl.EnumerateItemsCallbackHandler;
import com.cyvatro.android.spsl.api.impl.EnumerateUsersCallbackHandler;
import com.cyvatro.android.spsl.api.impl.EnumerateWebItemsCallbackHandler;
import com.cyvatro.android.spsl.api.impl.SpslJniApiImpl;
import com.cyvatro.android.spsl.api.wrapper.SpslJniApiWrapper;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpslApi{

	/**
	 * One logger serves both the wrapper created in the constructor and the initialize() call.
	 */
	private final JniLogger jniLogger = new JniLogger("SPSL");
	private final SpslJniApi.SpslSpdbGetHandleCallback spslSpdbGetHandleCallback;
	private final SpslJniApiWrapper spslApiJni;

	/**
	 * Keeps only the email of each user and drops permissions and state; the list is returned
	 * right after the native call, so it holds whatever the callback added by then.
	 */
	public List<String> enumerateSharedItemUsers(){
		final List<String> retval = new ArrayList<>();
		spslApiJni.enumerateSharedUsers(new SpslJniApi.SpslEnumerateUsersCallback() {
			@Override
			public void onSharedUser(String email, int permissions, int state) {
				retval.add(email);
			}
		}, null);

		return retval;
	}

	public Set<SharedItem> enumerateSharedItems(SpslTs ts){
		Set<SharedItem> sharedItemSet = new HashSet<>();
		EnumerateItemsCallbackHandler enumerateItemsCallbackHandler = new EnumerateItemsCallbackHandler(sharedItemSet);
		// Passes null as the item id, unlike the overload that takes an id.
		String enumerateTs = spslApiJni.enumerateSharedItems(enumerateItemsCallbackHandler, ts.toString(), null);
		// Mutates the caller's SpslTs in place with the timestamp the native layer returned.
		ts.setTs(enumerateTs);
		return sharedItemSet;
	}

	public SpslApi(SpslJniApi.SpslSpdbGetHandleCallback spslSpdbGetHandleCallback) {
		this.spslSpdbGetHandleCallback = spslSpdbGetHandleCallback;
		this.spslApiJni = new SpslJniApiWrapper(new SpslJniApiImpl(), jniLogger);
	}

	/**
	 * Returns the boxed Boolean straight from the wrapper, so callers that unbox it must handle
	 * whatever value the wrapper gives.
	 */
	public Boolean checkSyncRequired() {
		return spslApiJni.checkSyncRequired();
	}

	public Set<SharedItemUser> enumerateSharedItemUsers(SharedItem sharedItem) {
		// A HashSet collapses users that SharedItemUser's equals treats as the same.
		Set<SharedItemUser> sharedItemUserSet = new HashSet<SharedItemUser>();
		EnumerateUsersCallbackHandler enumerateUsersCallbackHandler = new EnumerateUsersCallbackHandler(sharedItem, sharedItemUserSet);
		// Restricts enumeration to the given item's id, and the handler gets the item so it can
		// associate each user with it.
		spslApiJni.enumerateSharedUsers(enumerateUsersCallbackHandler, sharedItem.getId());
		return sharedItemUserSet;
	}

	public EnumerateSharedItemsResult enumerateSharedItems(SpslTs ts, String id) {
		final Set<SharedItem> sharedItemSet = new HashSet<SharedItem>();
		final EnumerateItemsCallbackHandler enumerateItemsCallbackHandler = new EnumerateItemsCallbackHandler(sharedItemSet);
		final String enumerateTs = spslApiJni.enumerateSharedItems(enumerateItemsCallbackHandler, ts.toString(), id);
		ts.setTs(enumerateTs);
		// The result holds the same SpslTs object that was just updated, so getLastTs() and the
		// caller's ts are identical.
		return new EnumerateSharedItemsResult(sharedItemSet, ts);
	}

	public Set<SharedItem> enumerateSharedWebItem(SpslTs spslTs) {
		// This handler creates its own set, which is read back after the native call and the
		// timestamp update.
		final EnumerateWebItemsCallbackHandler enumerateWebItemsCallbackHandler = new EnumerateWebItemsCallbackHandler();
		final String enumerateTs = spslApiJni.enumerateWebSharedItems(enumerateWebItemsCallbackHandler, spslTs.toString(), null);
		spslTs.setTs(enumerateTs);
		return enumerateWebItemsCallbackHandler.getSharedItemSet();
	}
	public String getIdSharedItemByLogin(long loginId) {
		return spslApiJni.getSharedItemIdByLogin(loginId);
	}

	public SpslJniApi.GetLastStatusCont getLastStatus() {
		return spslApiJni.getLastStatus();
	}

	/**
	 * Only the item's id is sent to the native layer.
	 */
	public SpslJniApi.GetLoginIdBySharedItemResponse getLoginBySharedItem(SharedItem sharedItem) {
		return spslApiJni.getLoginIdBySharedItem(sharedItem.getId());
	}

	public void initialize() {
		// Hands the shared logger and the stored handle callback to the native layer.
		spslApiJni.initialize(jniLogger, spslSpdbGetHandleCallback);
	}

	public void registerUiMessageCallback(SpslJniApi.SpslUiMessageCallback spslUiMessageCallback) {
		spslApiJni.registerUiMessageCallback(spslUiMessageCallback);
	}

	public void removeSharedData(long loginId) {
		spslApiJni.removeSharedData(loginId);
	}

	public void sharedItemAccept(String[] ids) {
		// The id array is forwarded as is, with no copying or null checks here.
		spslApiJni.sharedItemAccept(ids);
	}

	public void sharedItemReject(String[] ids) {
		spslApiJni.sharedItemReject(ids);
	}

	public void spslFinalize() {
		spslApiJni.spslFinalize();
	}

	public void synchronize() {
		spslApiJni.synchronize();
	}

	public void unlockSharedUser() {
		spslApiJni.unlockSharedUser();
	}

	public void unregisterUiMessageCallback() {
		spslApiJni.unregisterUiMessageCallback();
	}

	/**
	 * Pairs the items from one enumeration with the timestamp object after it was updated.
	 */
	public static class EnumerateSharedItemsResult{
		final Set<SharedItem> sharedItemSet;
		final SpslTs lastTs;

		public EnumerateSharedItemsResult(Set<SharedItem> sharedItemSet, SpslTs lastTs) {
			this.sharedItemSet = sharedItemSet;
			this.lastTs = lastTs;
		}

		public SpslTs getLastTs() {
			return lastTs;
		}

		public Set<SharedItem> getSharedItemSet() {
			return sharedItemSet;
		}
	}
}
