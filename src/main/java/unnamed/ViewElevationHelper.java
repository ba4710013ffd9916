package unnamed;

import android.view.View;

public abstract class ViewElevationHelper
{
   public static float getElevation( View view )
   {
      // getElevation is the static elevation alone, without translationZ.
      return view.getElevation();
   }
}
