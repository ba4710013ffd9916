/*
 * A Binder base class whose onTransact routes each call by transactionMode. In every mode, codes
 * up to LAST_CALL_TRANSACTION must carry this binder's interface descriptor, and higher codes go
 * to Binder.onTransact first. Calls that are not handled there reach a handler chosen by mode: 0
 * uses handleRequestZero, 1 uses handleRequestOne, 3 uses handleRequest, and any other value uses
 * handleUnknownRequest. Mode 2 reads a single int and hands it to an IntResultBinder's listener.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub whose transaction dispatch depends on the mode chosen at construction.
 */
public abstract class SpBinderStub extends Binder implements IInterface {
    public final int transactionMode;

    /**
     * Selects mode 2 without calling attachInterface, so queryLocalInterface on this binder does
     * not return it.
     */
    public SpBinderStub() {
        transactionMode = 2;
    }
    public SpBinderStub(String descriptor, int mode){
        transactionMode = mode;
        attachInterface(this, descriptor);
    }
    /**
     * @return true if the request was processed, false otherwise.
     */
    public abstract boolean handleRequest(Parcel data, int code);

    /**
     * Rejects a parcel that still has bytes after reading. For example, one stray int left over
     * leaves 4 bytes and throws BadParcelableException.
     */
    public static void enforceNoUnreadData(Parcel data) {
        int size = data.dataAvail();
        if (size > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + size);
        }
    }

    public abstract boolean handleRequestZero(int code, Parcel data, Parcel reply);

    public abstract boolean handleRequestOne(int code, Parcel data, Parcel reply);

    /**
     * The default reports every code as not handled.
     */
    public boolean handleUnknownRequest(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionMode) {
            case 0: {
                if (code <= LAST_CALL_TRANSACTION) {
                    // enforceInterface throws when the descriptor in the parcel does not match, so
                    // a mismatched call never reaches the handler.
                    data.enforceInterface(getInterfaceDescriptor());
                } else {
                    boolean ok = super.onTransact(code, data, reply, flags);
                    if (ok) return true;
                }
                return handleRequestZero(code, data, reply);
            }
            case 1: {
                if (code <= LAST_CALL_TRANSACTION) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else {
                    boolean ok = super.onTransact(code, data, reply, flags);
                    if (ok) return true;
                }
                return handleRequestOne(code, data, reply);
            }
            case 2: {
                boolean handled = false;
                if (code <= LAST_CALL_TRANSACTION) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else {
                    handled = super.onTransact(code, data, reply, flags);
                }
                if (!handled) {
                    // Mode 2 requires this object to be an IntResultBinder; otherwise the cast
                    // throws.
                    IntResultBinder binder = (IntResultBinder) this;
                    // Only code 1 is understood here; any other unhandled code returns false.
                    if (code != 1) {
                        return false;
                    }
                    int value = data.readInt();
                    // Checked after the read, so the payload must be exactly the descriptor and
                    // one int.
                    enforceNoUnreadData(data);
                    binder.listener.onResult(value);
                }
                // Returns true both when Binder.onTransact handled the call and when the int was
                // delivered.
                return true;
            }
            case 3: {
                boolean handledZ = false;
                if (code <= LAST_CALL_TRANSACTION) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else {
                    handledZ = super.onTransact(code, data, reply, flags);
                }
                // handleRequest runs only if Binder.onTransact did not handle the call; note that
                // it takes data before code.
                return handledZ || handleRequest(data, code);
            }
            default: {
                if (code <= LAST_CALL_TRANSACTION) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else {
                    boolean ok = super.onTransact(code, data, reply, flags);
                    if (ok) return true;
                }
                return handleUnknownRequest(code, data, reply);
            }
        }
    }



    @Override
    public final IBinder asBinder() {
        return this;
    }

}
