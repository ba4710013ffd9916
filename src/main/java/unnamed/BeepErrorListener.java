/*
 * Handles a media player error during a beep by logging the two error codes and tearing the player
 * down.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

public final class BeepErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int arg) {
        Log.w("rs", "Failed to beep " + what + ", " + arg);
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // Returning true marks the error handled, so the player's completion listener is not
        // called.
        return true;
    }
}
