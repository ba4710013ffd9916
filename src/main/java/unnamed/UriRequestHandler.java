/*
 * Decodes image requests in one of three ways, chosen by type: 0 opens content URIs through the
 * ContentResolver, 1 decodes a bitmap from another package's resources named by an
 * android.resource URI, and any other value loads favicons. In favicon mode, favicons come from a
 * repository cache or, when online, from the network. supports filters requests by URI scheme for
 * the first two modes and accepts everything otherwise. decode catches every Throwable and
 * rethrows the same object through sneakyThrow, so checked exceptions such as
 * FileNotFoundException escape without being declared.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public class UriRequestHandler extends BitmapDecoder {
  /**
   * Selects the branch in supports and decode. The context field must match it: a Context for 0
   * and 1, and a FaviconSettings for any other value, because decode casts it unchecked.
   */
  public final int type;
  public final Object context;
  public UriRequestHandler(Object context, int type) {
    this.type = type;
    this.context = context;
  }

  @Override
  public boolean supports(ImageRequest data) {
    switch(type) {
      case 0:
        String scheme = ((Uri) data.source).getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme);
      case 1:
        scheme = ((Uri) data.source).getScheme();
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
      // Favicon mode claims every request; decode decides whether it can actually produce an icon.
      default:
        return true;
    }
  }

  @Override
  public ja0 decode(ImageRequest data, int networkPolicy) {
    try {
      switch(type) {
        case 0: {
          ContentResolver contentResolver = ((Context) context).getContentResolver();
          // A missing or unreadable URI raises FileNotFoundException here, which reaches the
          // caller unchanged through the outer catch.
          InputStream inputStream = contentResolver.openInputStream((Uri) data.source);

          gw1 source = SourceUtils.source(inputStream);
          return new ja0(source, 2);
        }
        case 1: {
          Context appContext = (Context) this.context;
          StringBuilder keyBuilder = TextCache.keyBuilder;
          Uri uri = (Uri) data.source;
          Resources resources;
          // With no URI, the app's own resources are used and resourceId stays 0.
          if (uri == null) {
            resources = appContext.getResources();
          } else {
            String authority = uri.getAuthority();
            // The authority is the package whose resources are loaded; without one, there is
            // nothing to resolve against.
            if (authority == null) {
              throw new FileNotFoundException(StringUtils3.prefixed(uri, "No package provided: "));
            }

            try {
              resources = appContext.getPackageManager().getResourcesForApplication(authority);
            } catch (PackageManager.NameNotFoundException e) {
              throw new FileNotFoundException(StringUtils3.prefixed(uri, "Unable to obtain resources for package: "));
            }
          }

          int resourceId;
          if (uri == null) {
            resourceId = 0;
          } else {
            String authority = uri.getAuthority();
            if (authority == null) {
              throw new FileNotFoundException(StringUtils3.prefixed(uri, "No package provided: "));
            }

            List<String> segments = uri.getPathSegments();
            if (segments != null && !segments.isEmpty()) {
              if (segments.size() == 1) {
                try {
                  resourceId = Integer.parseInt(segments.get(0));
                } catch (NumberFormatException e) {
                  throw new FileNotFoundException(StringUtils3.prefixed(uri, "Last path segment is not a resource ID: "));
                }
              } else {
                if (segments.size() != 2) {
                  throw new FileNotFoundException(StringUtils3.prefixed(uri, "More than two path segments: "));
                }

                // Two segments are type then name, e.g. /drawable/logo becomes
                // getIdentifier("logo", "drawable", pkg).
                resourceId = resources.getIdentifier(segments.get(1), segments.get(0), authority);
              }
            } else {
              throw new FileNotFoundException(StringUtils3.prefixed(uri, "No path segments: "));
            }
          }

          BitmapFactory.Options options = createDecodeOptions(data);
          // A bounds-only first pass fills outWidth and outHeight, and computeInSampleSize
          // receives them with the requested resize size. The second decode then uses the options
          // as that call leaves them.
          if (options != null && options.inJustDecodeBounds) {
            BitmapFactory.decodeResource(resources, resourceId, options);
            computeInSampleSize(data.resizeWidth, data.resizeHeight, options.outWidth, options.outHeight, options, data);
          }

          Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
          return new ja0(bitmap, 2);
        }
        default: {
          // Fresh repository and network dependencies are taken from the app component on every
          // decode call.
          FaviconSettings settings = (FaviconSettings) context;
          Application application = settings.application;
          Context2 loader = new Context2(4, (byte) 0);
          AppComponentImpl component = AppComponentProvider.from(application);
          loader.faviconRepository = (FaviconRepository) component.faviconRepositoryProvider.get();
          loader.connection = (NetworkMonitor) component.connectionProvider.get();
          String url = ((Uri) data.source).toString();
          int iconSize = settings.iconSize;
          ja0 result = null;
          // A zero or negative icon size or an unsupported URL skips all work, and null is
          // returned.
          if (iconSize > 0 && Context2.isSupportedUrl(url)) {
            FaviconRepository faviconRepository = (FaviconRepository) loader.faviconRepository;
            if (faviconRepository == null) {
              Intrinsics.throwUninitializedPropertyAccessException("faviconRepository");
              throw null;
            }
            // A record found with null data yields no bitmap and no network fetch. This is how a
            // miss saved below stops later requests from downloading again.
            Favicon cached = faviconRepository.find(url);
            if (cached != null) {
              byte[] iconData = (byte[]) cached.data;
              Bitmap bitmap = null;
              if (iconData != null) {
                bitmap = DrawableUtils.decodeBitmap(iconData);
              }

              if (bitmap != null) {
                result = new ja0(bitmap, 2);
              }
            } else {
              NetworkMonitor connection = (NetworkMonitor) loader.connection;
              if (connection == null) {
                Intrinsics.throwUninitializedPropertyAccessException("connection");
                throw null;
              }
              // When offline and not cached, nothing is fetched and null is returned.
              if (connection.isConnected()) {
                try {
                  Favicon downloaded = loader.fetchFavicon(iconSize, url);
                  if (downloaded != null) {
                    FaviconRepository repository = (FaviconRepository) loader.faviconRepository;
                    if (repository == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("faviconRepository");
                      throw null;
                    }
                    // The icon is saved before its bytes are decoded, so the cache keeps it even
                    // if decoding fails.
                    repository.save(downloaded);
                    byte[] iconData = (byte[]) downloaded.data;
                    Bitmap bitmap = null;
                    if (iconData != null) {
                      bitmap = DrawableUtils.decodeBitmap(iconData);
                    }
                    // Bytes that do not decode throw here; the catch below logs the error and the
                    // method returns null.
                    Objects.requireNonNull(bitmap);
                    // Network results are tagged 3, unlike the 2 used for cached and local
                    // results.
                    result = new ja0(bitmap, 3);
                  } else {
                    // Remember that no icon exists for this address
                    Favicon missing = new Favicon();
                    missing.data = null;
                    missing.sourceUrl = url;
                    missing.url = url;
                    // Stores when the miss was recorded, alongside the URL used as both source and
                    // key.
                    missing.updatedAt = System.currentTimeMillis();
                    FaviconRepository repository = (FaviconRepository) loader.faviconRepository;
                    if (repository == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("faviconRepository");
                      throw null;
                    }
                    repository.save(missing);
                  }
                } catch (Throwable e) {
                  // Fetch, save or decode failures are logged rather than thrown, leaving result
                  // null.
                  SpLog.logException(e);
                }
              }
            }
          }

          return result;
        }
      }
    } catch (Throwable e) {
      // Rethrows the original exception. Writing "throw" here also tells the compiler that this
      // path never returns.
      throw sneakyThrow(e);
    }
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as is, and the
    // method never returns normally.
    throw (T) thrown;
  }
}
