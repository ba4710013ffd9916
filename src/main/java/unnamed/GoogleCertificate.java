/*
 * Binder stub that serves certificate bytes under the ICertData interface name; subclasses supply
 * the bytes. The constructor fixes a hash of the bytes. hashCode returns that hash and remote code
 * 2 reports it. Code 1 sends the bytes back wrapped in an ObjectWrapper binder. equals compares
 * the hashes first and then the full byte arrays.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class GoogleCertificate extends SpBinderStub implements IInterface {
    /**
     * Hash of the constructor's bytes; the array itself is not kept.
     */
    public final int hash;

    public GoogleCertificate(byte[] certBytes) {
        super("com.google.android.gms.common.internal.ICertData", 4);

        // The input must be exactly 25 bytes, checked through checkArgument.
        LifecycleBinder.checkArgument(certBytes.length == 25);
        this.hash = Arrays.hashCode(certBytes);
    }

    /**
     * Encodes each char as one ISO-8859-1 byte; Java always supports that charset, so the catch is
     * not expected to run.
     */
    public static byte[] toBytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            ErrorLog.rethrow(e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GoogleCertificate)) {
            return false;
        }
        try {
            // Never taken; it only lets the RemoteException handler below compile
            if (false) {
                throw (RemoteException) null;
            }
            GoogleCertificate googleRequestParams = (GoogleCertificate) obj;
            // Cheap hash comparison before fetching and comparing the byte arrays.
            if (googleRequestParams.hashCode() != hashCode()) {
                return false;
            }
            byte[] otherBytes = googleRequestParams.bytes();
            // Passes the other instance's bytes through an ObjectWrapper and back before comparing
            // them with this instance's bytes.
            byte[] unwrapped = (byte[]) ObjectWrapper.unwrap(new ObjectWrapper(otherBytes));
            return Arrays.equals(bytes(), unwrapped);
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    public abstract byte[] bytes();

    @Override
    public final boolean handleUnknownRequest(int code, Parcel data, Parcel reply) {
        // Code 1 replies with the bytes as a binder, and code 2 replies with the stored hash; any
        // other code returns false so the request counts as unhandled.
        if (code == 1) {
            ObjectWrapper wrapper = new ObjectWrapper(bytes());
            reply.writeNoException();
            int ignored = ParcelUtils.flags;
            reply.writeStrongBinder(wrapper);
        } else if (code != 2) {
            return false;
        } else {
            reply.writeNoException();
            reply.writeInt(hashCode());
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
