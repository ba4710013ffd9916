/*
 * Play services client for the sign-in service. The constructor merges the caller's
 * GoogleSignInOptions with the scopes from ClientSettings into a new options object. It copies
 * every option field into a ScopeBuilder, or starts empty when none is given, replaces the session
 * id with a fresh random token, adds the client scopes and applies two scope rules. The overrides
 * then supply the service descriptor, the start action and the binder wrapping.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SignInClient extends com.google.android.gms.common.internal.BaseGmsClient {
    public final GoogleSignInOptions signInOptions;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions googleSignInOptions, ConnectionCallbacks connectionCallbacks, ConnectionCallbacks connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener, 0);
        // Cast to a Set, which must be non-null because isEmpty is called on it below.
        Set set = (Set) clientSettings.scopes;
        ScopeBuilder scopeBuilder;
        if (googleSignInOptions != null) {
            scopeBuilder = new ScopeBuilder();
            scopeBuilder.scopes = new HashSet();
            scopeBuilder.extensions = new HashMap();
            // A new set, so the adds and removes below leave the caller's options untouched.
            scopeBuilder.scopes = new HashSet(googleSignInOptions.b);
            scopeBuilder.serverAuth = googleSignInOptions.m;
            scopeBuilder.forceCodeForRefreshToken = googleSignInOptions.n;
            scopeBuilder.idToken = googleSignInOptions.l;
            scopeBuilder.serverClientId = googleSignInOptions.o;
            scopeBuilder.account = googleSignInOptions.c;
            scopeBuilder.hostedDomain = googleSignInOptions.p;
            scopeBuilder.extensions = GoogleSignInOptions.c(googleSignInOptions.q);
            scopeBuilder.logSessionId = googleSignInOptions.r;
        } else {
            scopeBuilder = new ScopeBuilder();
            scopeBuilder.scopes = new HashSet();
            scopeBuilder.extensions = new HashMap();
        }

        // Always runs, so a session id copied from the given options is replaced by a new token.
        scopeBuilder.logSessionId = RandomTokenGenerator.generateToken();

        if (!set.isEmpty()) {
            for (Scope scope : (Set<Scope>) set) {
                // The empty array adds nothing, so each client scope ends up added on its own.
                Scope[] scopeArr = new Scope[0];
                HashSet builderScopes = scopeBuilder.scopes;
                builderScopes.add(scope);
                builderScopes.addAll(Arrays.asList(scopeArr));
            }
        }

        HashSet builderScopes2 = scopeBuilder.scopes;
        // If the set holds both GoogleSignInOptions.v and .u, u is removed, so they never appear
        // together.
        if (builderScopes2.contains(GoogleSignInOptions.v) && builderScopes2.contains(GoogleSignInOptions.u)) {
            builderScopes2.remove(GoogleSignInOptions.u);
        }

        // With idToken on, t is added when there is no account or the set is non-empty. For
        // example, idToken true with an account set and no scopes leaves the set unchanged.
        if (scopeBuilder.idToken && (scopeBuilder.account == null || !builderScopes2.isEmpty())) {
            builderScopes2.add(GoogleSignInOptions.t);
        }

        // The final options take the adjusted scopes as a list, along with every other builder
        // field including the new token.
        this.signInOptions = new GoogleSignInOptions(3, new ArrayList(builderScopes2), scopeBuilder.account, scopeBuilder.idToken, scopeBuilder.serverAuth, scopeBuilder.forceCodeForRefreshToken, scopeBuilder.serverClientId, scopeBuilder.hostedDomain, scopeBuilder.extensions, scopeBuilder.logSessionId);
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        // A null binder yields null instead of a wrapper.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // Uses the local implementation when the binder lives in this process and wraps a remote
        // binder in a SignInService proxy otherwise.
        return localInterface instanceof SignInService ? (SignInService) localInterface : new SignInService(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 1);
    }

    @Override
    public final int f() {
        return 12451000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
