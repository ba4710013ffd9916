/*
 * Sets the target EditState's mDirty flag to true after each text change, whatever the kind value.
 * The before-change and on-change callbacks only read kind and do nothing else.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class DirtyMarkingWatcher implements TextWatcher {
   /**
    * Chooses a branch in afterTextChanged; cases 0, 1 and the default all mark the target dirty,
    * so any int gives the same behaviour.
    */
   public final int kind;
   public final EditState target;

   public DirtyMarkingWatcher(EditState target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private final void onBeforeChangeKind0(int start, int count, int after, CharSequence sequence) {}

   private final void onBeforeChangeKind1(int start, int count, int after, CharSequence sequence) {}

   private final void onBeforeChangeDefault(int start, int count, int after, CharSequence sequence) {}

   private final void onChangeKind0(int start, int before, int count, CharSequence sequence) {}

   private final void onChangeKind1(int start, int before, int count, CharSequence sequence) {}

   private final void onChangeDefault(int start, int before, int count, CharSequence sequence) {}

   /**
    * Runs once the Editable has been changed, so the flag is set after the new text is in place,
    * never before it.
    */
   @Override
   public final void afterTextChanged(Editable editable) {
      int kind = this.kind;
      EditState target = this.target;
      switch (kind) {
         case 0:
            target.mDirty = true;
            return;
         case 1:
            target.mDirty = true;
            return;
         default:
            target.mDirty = true;
            return;
      }
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      int kind = this.kind;
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      int kind = this.kind;
   }
}
