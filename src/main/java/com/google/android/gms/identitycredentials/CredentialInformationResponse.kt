/*
 * Parcelable response that holds a list of credential information entries. Writing is delegated to
 * CredentialInformationResponseCreator, and the same class is exposed as CREATOR so the platform
 * can read the response back.
 */
package com.google.android.gms.identitycredentials

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

/**
 * Class storing an overall response for credential information requests.
 *
 */
class CredentialInformationResponse(val credentialInformationList : List<Any>) :
        AbstractSafeParcelable() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        CredentialInformationResponseCreator.writeToParcel(this, parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialInformationResponse> = CredentialInformationResponseCreator()
    }
}
