/*
 * Lets a loader of URL models also accept Uri models. It claims only http and https Uris, turns
 * each into a UrlModel from its string form, and hands it to the wrapped loader.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriModelLoader implements DataLoader {
   /**
    * Immutable, so the set of claimed schemes cannot change after class load.
    */
   public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"http", "https"})));
   public final DataLoader wrappedLoader;

   public HttpUriModelLoader(DataLoader wrappedLoader) {
      this.wrappedLoader = wrappedLoader;
   }

   @Override
   public final boolean handles(Object model) {
      // A Uri without a scheme gives null, which this HashSet does not contain, so such models are
      // rejected.
      return SUPPORTED_SCHEMES.contains(((Uri)model).getScheme());
   }

   @Override
   public final LoadResult buildLoadData(Object model, int width, int height, LoadOptions options) {
      // The scheme is not checked again here, and a model that is not a Uri fails the cast.
      UrlModel urlModel = new UrlModel(((Uri)model).toString());
      return this.wrappedLoader.buildLoadData(urlModel, width, height, options);
   }
}
