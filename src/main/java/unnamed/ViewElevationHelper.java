package unnamed;

import android.view.View;

public abstract class ViewElevationHelper
{
   public static float getElevation( View view )
   {
      // getZ is elevation plus translationZ, not the static elevation alone.
      return view.getZ();
   }
}
