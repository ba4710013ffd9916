/*
 * A single object serves as an RxJava consumer, a Transformer, a session operation and an AndroidX
 * consumer. The stored kind and target decide what accept and apply do, while run ignores kind and
 * performs a sync sequence on the target.
 */
package unnamed;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.fontviews.AssetsFontSpan;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.misc.SPDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.cyvatro.android.core.SpAutolock;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import kotlin.Unit;
import io.reactivex.functions.Consumer;

// One handler class for many callbacks; kind selects the behaviour in each method.
public final class MultiActionHandler implements Consumer, Transformer, VaultOperation.SessionOperation, androidx.core.util.Consumer {
   /**
    * The kind decides which branch accept and apply take. Target is cast to the type
    * that branch expects.
    */
   public final int kind;
   public final Object target;

   public MultiActionHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void accept(Object object) {
      int action = kind;
      Object target = this.target;
      switch(action) {
         case 0:
            // Kind 0 forwards the Unit to the autolock's activity-stopped dispatch. Every other
            // kind, 7 included, passes the object to an ArgInvoker.
            SpAutolock.dispatchActivityStopped((SpAutolock)target, (Unit)object);
            return;
         case 7:
            ((ArgInvoker)target).invoke(object);
            return;
         default:
            ((ArgInvoker)target).invoke(object);
      }
   }

   @Override
   public Object apply(Object input) {
      // With only a default branch, every kind treats the target as a DispatchLambda.
      switch(this.kind) {
         default:
            DispatchLambda function = (DispatchLambda)this.target;
            // getClass() throws NullPointerException on a null input before the lambda is reached.
            input.getClass();
            return function.invoke(input);
      }
   }

   @Override
   public void run() {
      // Runs in a fixed order: the database is initialised and the shared items are set up before
      // synchronizeNow, and the sync event is emitted last.
      SyncManager sm = (SyncManager)target;
      sm.getSpAppManager().initSpdb();
      sm.getSharedItemManager().initialize();
      sm.synchronizeNow();
      sm.emitSyncEvent();
   }
}
