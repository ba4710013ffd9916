/*
 * Immutable value holding three int ids and a boolean flag. Equality, hashing and toString all use
 * the same four fields, and writeToParcel provides the Parcelable write path, with CREATOR built
 * from ParcelCreator(7).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ComplianceOptions extends m1 {
    public static final Parcelable.Creator<ComplianceOptions> CREATOR = new ParcelCreator(7);
    public final int callerProductId;
    public final int dataOwnerProductId;
    public final int processingReason;
    public final boolean isUserData;

    public ComplianceOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.isUserData = isUserData;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Null and any other type both fail instanceof; since the class is final, no subclass can
        // make equals asymmetric.
        if (!(obj instanceof ComplianceOptions)) {
            return false;
        }
        ComplianceOptions complianceOptions = (ComplianceOptions) obj;
        return this.callerProductId == complianceOptions.callerProductId && this.dataOwnerProductId == complianceOptions.dataOwnerProductId && this.processingReason == complianceOptions.processingReason && this.isUserData == complianceOptions.isUserData;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal instances hash alike; the
        // ints and the boolean are boxed for Arrays.hashCode.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.callerProductId), Integer.valueOf(this.dataOwnerProductId), Integer.valueOf(this.processingReason), Boolean.valueOf(this.isUserData)});
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ComplianceOptions{callerProductId=" + this.callerProductId + ", dataOwnerProductId=" + this.dataOwnerProductId + ", processingReason=" + this.processingReason + ", isUserData=" + this.isUserData + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field follows an m35.Y call naming its slot, 1 to 4 in declaration order; the value
        // Z returns is passed to a0 once all four are written.
        int header = m35.Z(parcel, 20293);
        m35.Y(parcel, 1, 4);
        parcel.writeInt(this.callerProductId);
        m35.Y(parcel, 2, 4);
        parcel.writeInt(this.dataOwnerProductId);
        m35.Y(parcel, 3, 4);
        parcel.writeInt(this.processingReason);
        m35.Y(parcel, 4, 4);
        // The boolean travels as an int: true writes 1, false writes 0.
        parcel.writeInt(this.isUserData ? 1 : 0);
        m35.a0(parcel, header);
    }
}
