/*
 * Runs one deferred step chosen by an integer kind, casting the stored target and argument to the
 * types that kind expects and returning the step's result, usually Unit.INSTANCE. Kinds 1 to 16
 * and 21 to 23 pass a credential response or exception to a static method on the matching
 * controller and return whatever it returns. Kinds 18 to 20 form an HTTP/2 path. Kind 18 reports a
 * new stream to the connection's listener. Kind 19 merges received peer settings under the writer
 * and connection locks, queues a kind 20 step on the connection's executor to report them, and
 * then adjusts the write windows of open streams. Kind 24 clears a pending task before it runs its
 * provider.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnsupportedException;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController;
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsUnknownErrorException;
import androidx.credentials.providerevents.playservices.controller.ImportCredentialsController;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;

import com.cyvatro.android.activity.frw.FrwAbstractActivity;

import java.io.IOException;
import java.util.List;
import kotlin.Unit;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function0;

/**
 * Cases that the shrinker merged into DispatchedCall and that nothing in the tree creates.
 */
public class DispatchedCallUncalled {
    /**
     * Selects the branch of invoke(). A value with no case, such as 17, a value above 24 or a
     * negative one, falls through and yields Unit.INSTANCE without touching target or argument.
     */
    public final int kind;
    /**
     * Receiver of the step. Its runtime type must match what the kind's case casts it to, or
     * invoke() throws ClassCastException before any work is done.
     */
    public final Object target;
    /**
     * Second operand of the step: the new stream for kind 18, the received settings for kind 19,
     * the Holder filled by kind 19 for kind 20, and the provider function for kind 24.
     */
    public final Object argument;

    /**
     * The cases of DispatchedCall.invoke() whose kinds nothing in the tree creates (it creates kind 17;
     * kind 25, the default, comes from the left-out unnamed ItemListFragment, and kind 20 only from case
     * 19 here): OkHttp HTTP/2 settings and stream steps, vault-manager pending tasks, and other library
     * lambdas.
     */
    public Object invoke() {
        int i = this.kind;
        // Filled only in case 19, and only when delta is non-zero while streams are open.
        FrameStream[] streamsToUpdate = null;
        switch (i) {
            case 0:
                // The single SystemBarColors value is wrapped in a one-element Observable because
                // applyToActivity takes a stream, and its result is returned unchanged.
                return LifecycleBinder.applyToActivity((FrwAbstractActivity) this.target, Observable.just((SystemBarColors) this.argument));
            case 1:
                // Kinds 1 to 16 each cast target to a credential controller and argument to the
                // response or exception that the controller's static method takes. A mismatched
                // argument throws ClassCastException before the call.
                return CreateDigitalCredentialController.o((CreateDigitalCredentialController) this.target, (CreateCredentialException) this.argument);
            case 2:
                return CreateDigitalCredentialController.k((CreateDigitalCredentialController) this.target, (CreateCredentialResponse) this.argument);
            case 3:
                return CreatePasswordCredentialController.g((CreatePasswordCredentialController) this.target, (CreateCredentialResponse) this.argument);
            case 4:
                return CreatePasswordCredentialController.e((CreatePasswordCredentialController) this.target, (CreateCredentialException) this.argument);
            case 5:
                return CreatePublicKeyCredentialController.d((CreatePublicKeyCredentialController) this.target, (CreateCredentialResponse) this.argument);
            case 6:
                return CreatePublicKeyCredentialController.q((CreatePublicKeyCredentialController) this.target, (CreateCredentialException) this.argument);
            case 7:
                return CredentialProviderBeginSignInController.o((CredentialProviderBeginSignInController) this.target, (GetCredentialResponse) this.argument);
            case 8:
                return CredentialProviderBeginSignInController.k((CredentialProviderBeginSignInController) this.target, (Holder) this.argument);
            case 9:
                return CredentialProviderBeginSignInController.s((CredentialProviderBeginSignInController) this.target, (GetCredentialUnknownException) this.argument);
            case 10:
                return CredentialProviderCreatePasswordController.n((CredentialProviderCreatePasswordController) this.target, (CreateCredentialException) this.argument);
            case 11:
                return CredentialProviderCreatePasswordController.m((CredentialProviderCreatePasswordController) this.target, (CreateCredentialResponse) this.argument);
            case 12:
                return CredentialProviderCreatePublicKeyCredentialController.u((CredentialProviderCreatePublicKeyCredentialController) this.target, (CreateCredentialResponse) this.argument);
            case 13:
                return CredentialProviderGetSignInIntentController.l((CredentialProviderGetSignInIntentController) this.target, (GetCredentialResponse) this.argument);
            case 14:
                return CredentialProviderGetSignInIntentController.t((CredentialProviderGetSignInIntentController) this.target, (Holder) this.argument);
            case 15:
                return CredentialProviderGetSignInIntentController.c((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnknownException) this.argument);
            case 16:
                return CredentialProviderGetSignInIntentController.g((CredentialProviderGetSignInIntentController) this.target, (GetCredentialUnsupportedException) this.argument);
            case 18:
                // Kind 18 hands a newly opened stream to the connection's listener.
                FrameConnection connection = (FrameConnection) this.target;
                FrameStream stream = (FrameStream) this.argument;
                try {
                    // Only an IOException from the listener is caught here. Any other exception
                    // propagates out of invoke() and leaves the stream open.
                    connection.listener.onStream(stream);
                    return Unit.INSTANCE;
                } catch (IOException e) {
                    // A listener failure is logged at level 4 and the stream is closed with
                    // PROTOCOL_ERROR. A failure while closing is ignored, so this case always
                    // returns Unit.INSTANCE.
                    PlatformLog.INSTANCE.log(4, "Http2Connection.Listener failure for " + connection.connectionName, e);
                    try {
                        stream.close(FrameErrorCode.PROTOCOL_ERROR, e);
                        return Unit.INSTANCE;
                    } catch (IOException e2) {
                        return Unit.INSTANCE;
                    }
                }
            case 19:
                ReaderTask reader = (ReaderTask) this.target;
                BitmaskArray newSettings = (BitmaskArray) this.argument;
                // The Holder carries the merged settings to the queued kind 20 step and lets them
                // be read again for applySettings after the connection lock is released.
                Holder holder = new Holder();
                FrameConnection connection2 = (FrameConnection) reader.connection;
                long delta;
                // The writer lock is taken before the connection lock. Any path holding both must
                // take them in this order, or two threads can deadlock.
                synchronized (connection2.writer) {
                    synchronized (connection2) {
                        // The old peer settings are left untouched and a fresh array is built, so
                        // the delta below can still compare the old values with the new ones.
                        BitmaskArray bitmaskArray = connection2.peerSettings;
                        BitmaskArray bitmaskArray2 = new BitmaskArray();
                        // Merge the current settings, then overlay the received ones.
                        for (int i1 = 0; i1 < 10; i1++) {
                            // Bit i1 of setMask marks slot i1 as present. Only slots 0 to 9 are
                            // scanned, so any higher bit is ignored.
                            if ((1 << i1 & bitmaskArray.setMask) != 0) {
                                bitmaskArray2.set(i1, bitmaskArray.values[i1]);
                            }
                        }
                        for (int i1 = 0; i1 < 10; i1++) {
                            // A slot whose bit is clear in newSettings.setMask keeps its current
                            // value. Only flagged slots override.
                            if ((1 << i1 & newSettings.setMask) != 0) {
                                bitmaskArray2.set(i1, newSettings.values[i1]);
                            }
                        }
                        holder.value = bitmaskArray2;
                        // Computed in long so the difference of two int values cannot overflow.
                        // Example: old 65535 and new 1048576 give a delta of 983041, which is
                        // added to every open stream's writeWindow below.
                        delta = (long) bitmaskArray2.getValueOrDefault() - bitmaskArray.getValueOrDefault();
                        if (delta != 0L && !connection2.streams.isEmpty()) {
                            // Streams are snapshotted while the lock is held. They are updated
                            // after it is released, each under its own monitor.
                            streamsToUpdate = (FrameStream[]) connection2.streams.values().toArray(new FrameStream[0]);
                        }
                        BitmaskArray a2 = (BitmaskArray) holder.value;
                        // The merged array is published as peerSettings before the connection lock
                        // is released, so code that later takes that lock sees the new values.
                        connection2.peerSettings = a2;
                        // The listener is only queued on the executor here, so it does not run
                        // while these locks are held. The holder carries the merged settings to
                        // case 20.
                        TaskQueues.execute(connection2.executor, connection2.connectionName + " onSettings", new DispatchedCall(20, connection2, holder));
                    }
                    try {
                        // Applied while the writer lock is still held. An IOException closes the
                        // whole connection with PROTOCOL_ERROR.
                        connection2.writer.applySettings((BitmaskArray) holder.value);
                    } catch (IOException e3) {
                        // When applySettings fails, peerSettings has already been replaced and the
                        // listener step has already been queued. Only the connection is closed.
                        connection2.close(FrameErrorCode.PROTOCOL_ERROR, FrameErrorCode.PROTOCOL_ERROR, e3);
                    }
                }
                // Null when delta is zero or no stream was open, and then the loop is skipped.
                if (streamsToUpdate != null) {
                    // Runs after both connection locks are released, so no stream monitor is taken
                    // here while the writer or connection lock is held.
                    for (FrameStream stream2 : streamsToUpdate) {
                        synchronized (stream2) {
                            stream2.writeWindow += delta;
                            // Only a growing window can release a writer waiting on this stream,
                            // so notifyAll is skipped when delta is negative.
                            if (delta > 0L) {
                                stream2.notifyAll();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 20:
                FrameConnection connection3 = (FrameConnection) this.target;
                // Kind 20 runs on the connection's executor. It reads the merged settings from the
                // Holder that kind 19 filled before queuing this step.
                connection3.listener.onSettings(connection3, (BitmaskArray) ((Holder) this.argument).value);
                return Unit.INSTANCE;
            case 21:
                // Kinds 21 to 23 pass an import response or error to a static method of
                // ImportCredentialsController and return its result.
                return ImportCredentialsController.a((ImportCredentialsController) this.target, (ProviderImportCredentialsResponse) this.argument);
            case 22:
                return ImportCredentialsController.e((ImportCredentialsController) this.target, (ImportCredentialsUnknownErrorException) this.argument);
            case 23:
                return ImportCredentialsController.k((ImportCredentialsController) this.target, (ImportCredentialsException) this.argument);
            case 24:
                VaultManager vaultManager = (VaultManager) this.target;
                Function0 provider4 = (Function0) this.argument;
                // pendingTask is cleared before the provider runs, so the provider runs with no
                // task recorded as pending.
                vaultManager.pendingTask = null;
                // If the provider throws, pendingTask is already null and the exception escapes
                // invoke().
                provider4.invoke();
                return Unit.INSTANCE;
        }
        // Reached only for kinds that no case handles, and returns the same Unit that most cases
        // return.
        return Unit.INSTANCE;
    }
}
