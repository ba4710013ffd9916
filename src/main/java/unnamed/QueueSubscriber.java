/*
 * Load callback for an EmojiCompat-held state triple. Failure goes to EmojiCompat.onFailure.
 * Success stores the loaded value, builds the processing binding, marks loading done and notifies
 * waiting listeners.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class QueueSubscriber extends TypeFactory {

  public final MutableTriple state;

  public QueueSubscriber(MutableTriple emojiCompatState) {
    this.state = emojiCompatState;
    }

  @Override
  public void onLoadFailed(Throwable t) {
    ((EmojiCompat) this.state.first).onFailure(t);
    }

  @Override
  public void onLoaded(AccountLinkBinding base) 
  
  { this.state.third = base;
    MutableTriple state = this.state;
    // On API 34 and above the binding gets Api34Support, otherwise the fallback.
    state.second = new MenuItemBinding(
      (AccountLinkBinding) state.third, 
      ((EmojiCompat) state.first).requestConfig
  , ((EmojiCompat) state.first).resultHandler,
      Build.VERSION.SDK_INT >= 34 
        ? Api34Support.create()
        : BaseItemTitle.createFallback()
      );
    EmojiCompat emojiCompat = (EmojiCompat) this.state.first;
    ArrayList processors = new ArrayList();
    ((ReadWriteLock) emojiCompat.lock).writeLock().lock();
    try {
      emojiCompat.loadState = 1;
      // Pending listeners are moved to a local list under the write lock and posted to the main
      // handler only after unlocking, so the lock is released before they are handed on.
      processors.addAll(emojiCompat.pending);
      emojiCompat.pending.clear();
    } finally {
      ((ReadWriteLock) emojiCompat.lock).writeLock().unlock();
      }
      emojiCompat.mainHandler.post(
          new ListenerDispatch(processors, emojiCompat.loadState, null));
      }

  
  }
