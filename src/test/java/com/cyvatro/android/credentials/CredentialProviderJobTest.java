/*
 * Exercises CyvaTroCredentialProviderService in the two stages Credential Manager uses. First a
 * begin request goes to the service, and await collects its OutcomeReceiver answer. The returned
 * entry carries a PendingIntent; its saved intent is launched with the system's create or get
 * request added as an extra. The started activity's OK result is then decoded with
 * PendingIntentHandler. The password test saves a password and reads it back for the same caller
 * package. The passkey test creates a key for one relying party and signs in with it. It verifies
 * the ECDSA signature against the registered public key and finds no entry for another relying
 * party.
 */
package com.cyvatro.android.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.hardware.biometrics.BiometricManager;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.util.Base64;

import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePasswordResponse;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.GetPasswordOption;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PasswordCredential;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.provider.BeginCreateCredentialResponse;
import androidx.credentials.provider.BeginCreatePasswordCredentialRequest;
import androidx.credentials.provider.BeginCreatePublicKeyCredentialRequest;
import androidx.credentials.provider.BeginGetCredentialRequest;
import androidx.credentials.provider.BeginGetCredentialResponse;
import androidx.credentials.provider.BeginGetPasswordOption;
import androidx.credentials.provider.BeginGetPublicKeyCredentialOption;
import androidx.credentials.provider.CallingAppInfo;
import androidx.credentials.provider.CredentialEntry;
import androidx.credentials.provider.PasswordCredentialEntry;
import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.PublicKeyCredentialEntry;

import com.cyvatro.android.Start;
import com.cyvatro.android.credentials.activity.PasskeyCreateActivity;
import com.cyvatro.android.credentials.activity.PasskeyGetActivity;
import com.cyvatro.android.credentials.activity.PasswordCreateActivity;
import com.cyvatro.android.credentials.activity.PasswordGetActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/**
 * The Credential Manager provider as the system drives it: a begin request to the service, then
 * the entry's PendingIntent launched with the system's request filled in, and the activity's result
 * read back as the calling app would get it.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialProviderJobTest {

    /**
     * CALLER is the package name in every CallingAppInfo, and RP is the relying party id used in
     * the creation JSON and in sign-in requests.
     */
    private static final String CALLER = "com.example.shop";
    private static final String RP = "shop.example";

    private CyvaTroCredentialProviderService service;

    @Before
    public void unlockedVaultAndService() throws Exception {
        // Every test starts from a freshly created vault and a newly created service.
        Start.createAccountWithVault("user@example.com", "Master pass 1!");
        // the user's device has a screen lock, no biometrics
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(false);
        service = Robolectric.buildService(CyvaTroCredentialProviderService.class).create().get();
    }

    /**
     * Both helpers give an empty SigningInfo, so only the package name identifies the caller. The
     * androidx form goes into begin requests and the platform form into the system requests of
     * launched activities.
     */
    private static CallingAppInfo caller() {
        return new CallingAppInfo(CALLER, new SigningInfo());
    }

    private static android.service.credentials.CallingAppInfo systemCaller() {
        return new android.service.credentials.CallingAppInfo(CALLER, new SigningInfo());
    }

    /**
     * The receiver stores a result in slot 0 and an error in slot 1. After settle lets posted work
     * run, the helper fails on any error or on a missing answer. The service may answer later on
     * the main looper, but it must answer before settle returns.
     */
    private static <R, E extends Throwable> R await(java.util.function.Consumer<OutcomeReceiver<R, E>> call) throws Exception {
        Object[] outcome = new Object[2];
        call.accept(new OutcomeReceiver<R, E>() {
            @Override public void onResult(R result) { outcome[0] = result; }
            @Override public void onError(E error) { outcome[1] = error; }
        });
        Start.settle();
        assertEquals("error " + outcome[1], null, outcome[1]);
        assertNotNull("no answer", outcome[0]);
        @SuppressWarnings("unchecked") R result = (R) outcome[0];
        return result;
    }

    private BeginCreateCredentialResponse beginCreate(androidx.credentials.provider.BeginCreateCredentialRequest request) throws Exception {
        // The explicit type arguments give await the error type that the receiver of
        // onBeginCreateCredentialRequest requires, which the lambda alone cannot supply.
        return CredentialProviderJobTest.<BeginCreateCredentialResponse, androidx.credentials.exceptions.CreateCredentialException>await(
                r -> service.onBeginCreateCredentialRequest(request, new CancellationSignal(), r));
    }

    private List<CredentialEntry> beginGet(androidx.credentials.provider.BeginGetCredentialOption option) throws Exception {
        // Each request carries a single option and the caller's info, so every returned entry
        // answers that one option.
        BeginGetCredentialRequest request = new BeginGetCredentialRequest(Collections.singletonList(option), caller());
        BeginGetCredentialResponse response = CredentialProviderJobTest.<BeginGetCredentialResponse, androidx.credentials.exceptions.GetCredentialException>await(
                r -> service.onBeginGetCredentialRequest(request, new CancellationSignal(), r));
        return response.getCredentialEntries();
    }

    /** Launches an entry's PendingIntent the way the system does, with its request filled in. */
    private static Activity launch(PendingIntent pendingIntent, String extra, android.os.Parcelable systemRequest) throws Exception {
        // Copies the saved intent and adds the system request under the given extra key. The
        // activity class is read from the intent's component, so the tests can check which
        // activity the service chose.
        Intent intent = new Intent(shadowOf(pendingIntent).getSavedIntent()).putExtra(extra, systemRequest);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Start.settle();
        return activity;
    }

    private static Activity launchCreate(PendingIntent pendingIntent, androidx.credentials.CreateCredentialRequest request) throws Exception {
        // Wraps the androidx request's type and credential data in the platform
        // CreateCredentialRequest, under the extra key for create requests.
        return launch(pendingIntent, "android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                new android.service.credentials.CreateCredentialRequest(systemCaller(), request.getType(), request.getCredentialData()));
    }

    private static Activity launchGet(PendingIntent pendingIntent, androidx.credentials.CredentialOption option) throws Exception {
        // Converts the androidx option field by field into the platform CredentialOption, then
        // wraps it in a one-option GetCredentialRequest under the get extra key.
        android.credentials.CredentialOption systemOption = new android.credentials.CredentialOption(
                option.getType(), option.getRequestData(), option.getCandidateQueryData(), option.isSystemProviderRequired());
        return launch(pendingIntent, "android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                new android.service.credentials.GetCredentialRequest(systemCaller(), Collections.singletonList(systemOption)));
    }

    /**
     * A launched activity must already be finishing with RESULT_OK, and its result intent is what
     * the calling app would receive.
     */
    private static Intent okResult(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void aPasswordSavedThroughTheProviderComesBackToTheSameApp() throws Exception {
        // An empty candidate Bundle goes with the password begin request, and exactly one create
        // entry must come back.
        BeginCreateCredentialResponse offer = beginCreate(new BeginCreatePasswordCredentialRequest(caller(), new Bundle()));
        assertEquals(1, offer.getCreateEntries().size());
        Activity create = launchCreate(offer.getCreateEntries().get(0).getPendingIntent(), new CreatePasswordRequest("alice", "Tr0ub4dor&3"));
        assertEquals(PasswordCreateActivity.class, create.getClass());
        assertTrue(PendingIntentHandler.retrieveCreateCredentialResponse(
                "android.credentials.TYPE_PASSWORD_CREDENTIAL", okResult(create)) instanceof CreatePasswordResponse);

        // The option allows no specific ids (empty set) and has "pw" as its id. The only entry
        // must be the login saved above, with username "alice".
        List<CredentialEntry> entries = beginGet(new BeginGetPasswordOption(Collections.emptySet(), new Bundle(), "pw"));
        assertEquals(1, entries.size());
        assertEquals("alice", ((PasswordCredentialEntry) entries.get(0)).getUsername().toString());
        Activity get = launchGet(((PasswordCredentialEntry) entries.get(0)).getPendingIntent(), new GetPasswordOption());
        assertEquals(PasswordGetActivity.class, get.getClass());
        // Both the id and the password must come back exactly as saved.
        GetCredentialResponse response = PendingIntentHandler.retrieveGetCredentialResponse(okResult(get));
        PasswordCredential credential = (PasswordCredential) response.getCredential();
        assertEquals("alice", credential.getId());
        assertEquals("Tr0ub4dor&3", credential.getPassword());
    }

    /**
     * URL-safe base64 without padding or line breaks, the form the WebAuthn JSON uses for binary
     * fields. unb64url reverses it with the same flags.
     */
    private static String b64url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static byte[] unb64url(String text) {
        return Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Registration options for RP with a user handle, one key type, a required resident key on a
     * platform authenticator and no attestation. The challenge and user id are encoded with
     * b64url.
     */
    private static String creationJson() throws Exception {
        return new JSONObject()
                .put("rp", new JSONObject().put("id", RP).put("name", "Shop"))
                .put("user", new JSONObject().put("id", b64url("user-42".getBytes(StandardCharsets.UTF_8)))
                        .put("name", "alice@" + RP).put("displayName", "Alice"))
                .put("challenge", b64url("create-challenge".getBytes(StandardCharsets.UTF_8)))
                .put("pubKeyCredParams", new org.json.JSONArray().put(new JSONObject().put("type", "public-key").put("alg", -7)))
                .put("timeout", 60000)
                .put("excludeCredentials", new org.json.JSONArray())
                .put("authenticatorSelection", new JSONObject().put("authenticatorAttachment", "platform")
                        .put("residentKey", "required").put("requireResidentKey", true).put("userVerification", "preferred"))
                .put("attestation", "none")
                .toString();
    }

    /**
     * Sign-in options for the given rpId with an empty allow list, so the provider has to find a
     * credential by relying party alone.
     */
    private static String requestJson(String rpId) throws Exception {
        return new JSONObject()
                .put("challenge", b64url("get-challenge".getBytes(StandardCharsets.UTF_8)))
                .put("allowCredentials", new org.json.JSONArray())
                .put("timeout", 60000)
                .put("userVerification", "preferred")
                .put("rpId", rpId)
                .toString();
    }

    /** The registration response's public key (SubjectPublicKeyInfo, P-256). */
    private static PublicKey p256(byte[] encoded) throws Exception {
        // The EC KeyFactory parses the SubjectPublicKeyInfo bytes, and malformed bytes throw and
        // fail the test.
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    @Test
    public void aPasskeyCreatedForASiteSignsInAndTheAssertionVerifies() throws Exception {
        BeginCreateCredentialResponse offer = beginCreate(new BeginCreatePublicKeyCredentialRequest(creationJson(), caller(), new Bundle()));
        Activity create = launchCreate(offer.getCreateEntries().get(0).getPendingIntent(), new CreatePublicKeyCredentialRequest(creationJson()));
        assertEquals(PasskeyCreateActivity.class, create.getClass());
        JSONObject registration = new JSONObject(((CreatePublicKeyCredentialResponse) PendingIntentHandler.retrieveCreateCredentialResponse(
                "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", okResult(create))).getRegistrationResponseJson());
        // The registration response's publicKey field is read as b64url-encoded
        // SubjectPublicKeyInfo.
        PublicKey publicKey = p256(unb64url(registration.getJSONObject("response").getString("publicKey")));

        List<CredentialEntry> entries = beginGet(new BeginGetPublicKeyCredentialOption(new Bundle(), "pk", requestJson(RP)));
        assertEquals(1, entries.size());
        Activity get = launchGet(((PublicKeyCredentialEntry) entries.get(0)).getPendingIntent(), new GetPublicKeyCredentialOption(requestJson(RP)));
        assertEquals(PasskeyGetActivity.class, get.getClass());
        JSONObject assertion = new JSONObject(((PublicKeyCredential) PendingIntentHandler.retrieveGetCredentialResponse(okResult(get))
                .getCredential()).getAuthenticationResponseJson());

        // The assertion must name the same credential id as the registration.
        assertEquals(registration.getString("id"), assertion.getString("id"));
        JSONObject response = assertion.getJSONObject("response");
        byte[] authenticatorData = unb64url(response.getString("authenticatorData"));
        byte[] clientDataJson = unb64url(response.getString("clientDataJSON"));
        assertEquals("webauthn.get", new JSONObject(new String(clientDataJson, StandardCharsets.UTF_8)).getString("type"));
        // The signed data is authenticatorData followed by the SHA-256 of clientDataJSON, so the
        // verifier is fed those two in that order. SHA256withECDSA then hashes them again and
        // checks a DER-encoded ECDSA signature.
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(publicKey);
        verifier.update(authenticatorData);
        verifier.update(MessageDigest.getInstance("SHA-256").digest(clientDataJson));
        assertTrue("the assertion does not verify against the registered key", verifier.verify(unb64url(response.getString("signature"))));

        // The same request for "other.example" must return no entries, so a passkey is offered
        // only for the relying party it was created for.
        assertEquals(0, beginGet(new BeginGetPublicKeyCredentialOption(new Bundle(), "pk", requestJson("other.example"))).size());
    }
}
