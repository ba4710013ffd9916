/*
 * Dispatches looper messages by code: code 1 unpacks a callback and a payload from a Pair and
 * delivers the result, code 2 passes Status.p to the message's BasePendingResult, and any other
 * code is reported through Log.wtf.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultHandler extends ImageLoadHandler
{
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The Pair must hold a ResultCallback first and a PendingResultPayload second, or the
			// casts throw.
			Pair obj = (Pair)message.obj;
			ResultCallback callback = (ResultCallback) obj.first;
			PendingResultPayload result = (PendingResultPayload) (obj.second);

			try {
				callback.onResult(result);
				return;
			} catch (RuntimeException r) {
				throw r;
			}

		case 2:
			((BasePendingResult)message.obj).c(Status.p);
			return;
		}

		// Both handled cases return early, so only unknown codes reach this report, which carries
		// a fresh exception for its stack trace.
		int mess = message.what;
		Log.wtf(
				"BasePendingResult",
				"Don't know how to handle message: "
						+ mess,
				(new Exception())
		);
	}

	public PendingResultHandler(Looper looper, int md)
	{
		super(looper, md);
	}
}
