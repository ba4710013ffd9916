/*
 * Static helpers that wrap Android credential-provider constructors and builder calls, so callers
 * can create BeginCreateCredentialRequest, CallingAppInfo, CreateEntry and RemoteEntry objects and
 * fill response and request builders through a single class. Each helper that takes arguments
 * passes them straight through to the platform call and returns whatever that call returns.
 */
package unnamed;

import android.app.slice.Slice;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public abstract class CredentialBuilders {
	public static void prepareBinding() {
	}

	public static void prepareRelease() {
	}

	/**
	 * type, data and info go unchanged to the platform constructor, which wraps a calling app's
	 * request to create a credential.
	 */
	public static BeginCreateCredentialRequest createCreateRequest(String type, Bundle data, CallingAppInfo info) {
		return new BeginCreateCredentialRequest(type, data, info);
	}

	public static BeginCreateCredentialResponse.Builder newCreateResponseBuilder() {
		return new BeginCreateCredentialResponse.Builder();
	}

	public static CallingAppInfo newCallingAppInfo(String packageName, SigningInfo signingInfo, String origin) {
		return new CallingAppInfo(packageName, signingInfo, origin);
	}

	public static CreateEntry newCreateEntry(Slice slice) {
		return new CreateEntry(slice);
	}

	public static RemoteEntry newRemoteEntry(Slice slice) {
		return new RemoteEntry(slice);
	}

	public static void prepareUnbinding() {
	}

	/**
	 * Sets the builder's single remote create entry, unlike addCreateEntry, which appends to a
	 * list of entries.
	 */
	public static void setRemoteCreateEntry(BeginCreateCredentialResponse.Builder builder, RemoteEntry remoteEntry) {
		builder.setRemoteCreateEntry(remoteEntry);
	}

	public static void addCreateEntry(BeginCreateCredentialResponse.Builder builder, CreateEntry createEntry) {
		builder.addCreateEntry(createEntry);
	}

	/**
	 * Works on the get-request builder, unlike the create-side helpers above.
	 */
	public static void setCallingAppInfo(BeginGetCredentialRequest.Builder builder, CallingAppInfo info) {
		builder.setCallingAppInfo(info);
	}

	public static void addAction(BeginGetCredentialResponse.Builder builder, Action action) {
		builder.addAction(action);
	}

}
