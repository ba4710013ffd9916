/*
 * Sets a progress value on a ProgressBar when run, but only while the owning fragment is still
 * attached; both mode branches do the same thing.
 */
package unnamed;

import android.widget.ProgressBar;

public final class ProgressUpdater implements Runnable {
   public final int mode;
   public final ExportProgressFragment model;
   public final ProgressBar progressBar;
   public final int progress;

   public ProgressUpdater(ExportProgressFragment model, ProgressBar progressBar, int progress, int mode) {
      this.mode = mode;
      this.model = model;
      this.progressBar = progressBar;
      this.progress = progress;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      int progress = this.progress;
      ProgressBar progressBar = this.progressBar;
      BaseFragment fragment = this.model;
      switch(mode) {
      case 0:
         // isAttached is checked when run executes, not at construction, so a fragment detached in
         // between gets no update.
         if(fragment.isAttached()) {
            progressBar.setProgress(progress);
         }
         break;
      default:
         if(fragment.isAttached()) {
            progressBar.setProgress(progress);
         }
      }

   }
}
