/*
 * Dagger uses these static helpers after construction to write the given repository and connection
 * into FaviconLoader's fields.
 */
package com.cyvatro.android.misc.favicons;

import com.cyvatro.android.misc.Connection;

import dagger.MembersInjector;

public abstract class FaviconLoader_MembersInjector implements MembersInjector<FaviconLoader> {
  public static void injectFaviconRepository(FaviconLoader instance,
      FaviconRepository faviconRepository) {
    instance.faviconRepository = faviconRepository;
  }

  public static void injectConnection(FaviconLoader instance, Connection connection) {
    instance.connection = connection;
  }
}
