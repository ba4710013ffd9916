/*
 * Holds a string and four ints and writes them to a Parcel as numbered fields inside one object
 * header; CREATOR handles reading.
 */
package com.google.android.gms.identitycredentials

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.ReflectedParcelable
import unnamed.AbstractSafeParcelable
import unnamed.MultiTypeCreator
import unnamed.ParcelWriter

class CredentialInformation(
    @JvmField val a: String,
    @JvmField val b: Int,
    @JvmField val c: Int,
    @JvmField val l: Int,
    @JvmField val m: Int,
) : AbstractSafeParcelable(), ReflectedParcelable {

    /**
     * Field numbers follow constructor order, a as 1 through m as 5, and each int gets its own
     * field header before writeInt. The position from beginObjectHeader must reach
     * finishObjectHeader after the last field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val start = ParcelWriter.beginObjectHeader(out, 20293)
        ParcelWriter.writeString(out, 1, a)
        ParcelWriter.writeHeader(out, 2, 4)
        out.writeInt(b)
        ParcelWriter.writeHeader(out, 3, 4)
        out.writeInt(c)
        ParcelWriter.writeHeader(out, 4, 4)
        out.writeInt(l)
        ParcelWriter.writeHeader(out, 5, 4)
        out.writeInt(m)
        ParcelWriter.finishObjectHeader(out, start)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialInformation> = MultiTypeCreator(24)
    }
}
