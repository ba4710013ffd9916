/*
 * Parcelable options for an ID-token sign-in request. The constructor checks the flags, requires a
 * server client ID when tokens are requested, and stores the account list in normalized form.
 * equals and hashCode cover all seven fields, so normalization decides which instances compare
 * equal. writeToParcel writes the fields with ids 1 to 7 between a begin and a finish object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class IdTokenRequestOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IdTokenRequestOptions> CREATOR = new SafeParcelCreator(29);
    public final boolean filterByAuthorizedAccounts;
    public final boolean idTokenRequested;
    public final ArrayList authorizedAccounts;
    public final String hostedDomain;
    public final String nonce;
    public final String serverClientId;
    public final boolean requestVerifiedPhoneNumber;

    public IdTokenRequestOptions(boolean idTokenRequested, String serverClientId, String nonce, boolean filterByAuthorizedAccounts, String hostedDomain, ArrayList authorizedAccounts, boolean requestVerifiedPhoneNumber) {
        boolean noAccounts = true;
        // Only the pair filterByAuthorizedAccounts = true and requestVerifiedPhoneNumber = true is
        // rejected; the other three combinations pass.
        LifecycleBinder.checkArgument(!filterByAuthorizedAccounts || !requestVerifiedPhoneNumber, "filterByAuthorizedAccounts and requestVerifiedPhoneNumber must not both be true; the Verified Phone Number feature only works in sign-ups.");
        this.idTokenRequested = idTokenRequested;
        if (idTokenRequested) {
            // serverClientId is checked only when idTokenRequested is true; otherwise it may be
            // null.
            LifecycleBinder.checkProvided(serverClientId, "serverClientId must be provided if Google ID tokens are requested");
        }
        this.serverClientId = serverClientId;
        this.nonce = nonce;
        this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        // A null list and an empty list are both stored as null, so two such instances are equal
        // and hash alike.
        if (authorizedAccounts != null && !authorizedAccounts.isEmpty()) {
            noAccounts = false;
        }
        if (noAccounts) {
            this.authorizedAccounts = null;
        } else {
            // The list is copied before sorting, so the caller's list keeps its order, and [b, a]
            // and [a, b] produce equal options. Elements must be mutually Comparable, or the sort
            // throws.
            ArrayList sortedAccounts = new ArrayList(authorizedAccounts);
            Collections.sort(sortedAccounts);
            this.authorizedAccounts = sortedAccounts;
        }
        this.hostedDomain = hostedDomain;
        this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IdTokenRequestOptions) {
            IdTokenRequestOptions other = (IdTokenRequestOptions) obj;
            if (this.idTokenRequested == other.idTokenRequested && ParcelWriter.objectsEqual(this.serverClientId, other.serverClientId) && ParcelWriter.objectsEqual(this.nonce, other.nonce) && this.filterByAuthorizedAccounts == other.filterByAuthorizedAccounts && ParcelWriter.objectsEqual(this.hostedDomain, other.hostedDomain) && ParcelWriter.objectsEqual(this.authorizedAccounts, other.authorizedAccounts) && this.requestVerifiedPhoneNumber == other.requestVerifiedPhoneNumber) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.idTokenRequested), this.serverClientId, this.nonce, Boolean.valueOf(this.filterByAuthorizedAccounts), this.hostedDomain, this.authorizedAccounts, Boolean.valueOf(this.requestVerifiedPhoneNumber)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be passed to finishObjectHeader at the end so the
        // object's size can be completed.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each boolean is written as a header with its field id and size 4, followed by an int of
        // 1 or 0.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.idTokenRequested ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.serverClientId);
        ParcelWriter.writeString(parcel, 3, this.nonce);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.filterByAuthorizedAccounts ? 1 : 0);
        ParcelWriter.writeString(parcel, 5, this.hostedDomain);
        // authorizedAccounts may be null here when no accounts were given.
        ParcelWriter.writeList(parcel, 6, this.authorizedAccounts);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.requestVerifiedPhoneNumber ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
