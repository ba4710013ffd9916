/*
 * Stateless singleton view visitor that hides whatever view it is given with GONE, so the view
 * also takes no layout space, and logs before and after.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.logging.SpLog;

public final class DatabaseDamageDisabledState extends ViewVisitor
{
   public static final DatabaseDamageDisabledState INSTANCE = new DatabaseDamageDisabledState();

   @Override
   public final void onView( View view )
   {
      SpLog.logDebug( "DatabaseDamageSlateState.Disabled.updateView called, view=" + view );
      view.setVisibility( View.GONE );
      SpLog.logDebug( "DatabaseDamageSlateState.Disabled: set visibility to GONE" );
   }
}
