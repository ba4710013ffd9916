/*
 * Concrete subclass that passes the given MediaBrowserServiceCompat straight to
 * MediaBrowserServiceSupport and adds no behavior.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceHelper extends MediaBrowserServiceSupport
{
   public MediaBrowserServiceHelper( MediaBrowserServiceCompat mediaBrowserServiceCompat )
   {
      super( mediaBrowserServiceCompat );
   }
}
