/*
 * Singleton encoder that writes a ConnectionInfo's networkType and then its mobileSubtype to the
 * given context, under keys created once in the static initializer.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements wv2
{
   public static final NetworkInfoEncoder INSTANCE;
   public static final z91 networkTypeKey;
   public static final z91 mobileSubtypeKey;

   static
   {
      NetworkInfoEncoder instance;

      instance = new NetworkInfoEncoder();
      INSTANCE = instance;
      networkTypeKey = z91.a( "networkType" );
      mobileSubtypeKey = z91.a( "mobileSubtype" );
   }

   @Override
   public final void a( Object value, Object context ) throws IOException
   {
      // The value must be a ConnectionInfo that is also a ConnectionInfoValue; anything else
      // throws ClassCastException.
      final ConnectionInfo networkInfo = ( ConnectionInfo )value;
      final xv2 objectEncoderContext = ( xv2 )context;

      z91 networkType = networkTypeKey;
      objectEncoderContext.a( networkType, ( ( ConnectionInfoValue )networkInfo ).networkType );
      z91 mobileSubtype = mobileSubtypeKey;
      objectEncoderContext.a( mobileSubtype, ( ( ConnectionInfoValue )networkInfo ).mobileSubtype );
   }
}
