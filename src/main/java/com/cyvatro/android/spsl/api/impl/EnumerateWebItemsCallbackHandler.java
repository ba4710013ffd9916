/*
 * Collects web items reported by the native enumeration into a set that the handler creates itself
 * and exposes through getSharedItemSet. Each callback maps role and status, then picks the item
 * class by status. WAITING2 yields a SharedUnknownItem holding only id, account id, description,
 * role and status. Any other status yields a SharedWebItem that also receives login, URL and URL
 * bitmask. In both cases the users are attached through buildUsers before the item is added.
 */
package com.cyvatro.android.spsl.api.impl;

import android.util.Log;

import com.cyvatro.android.spsl.api.ifc.SpslJniApi;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemStatus;
import com.cyvatro.android.spsl.model.SharedItemUser;
import com.cyvatro.android.spsl.model.SharedUnknownItem;
import com.cyvatro.android.spsl.model.SharedWebItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EnumerateWebItemsCallbackHandler implements SpslJniApi.SpslEnumerateWebItemsCallback {
  private final Set<SharedItem> sharedItemSet;

  /**
   * Logs the array, then replaces the item's user set with one built from it. A null array is only
   * logged and leaves the item's user set untouched.
   */
  private void buildUsers(SharedItem sharedItem, SpslJniApi.SpslUser[] spslUsers) {
    if (spslUsers != null) {
      Log.e("SpLog", "onWebSharedItem: " + Arrays.asList(spslUsers));
      sharedItem.setSharedItemUserSet(new HashSet<SharedItemUser>());

      for (SpslJniApi.SpslUser spslUser : spslUsers) {
        SharedItemUser sharedItemUser = new SharedItemUser(
                sharedItem,
                spslUser.getEmail(),
                SharedItemRole.fromInt(spslUser.getRole()),
                SharedItemStatus.fromInt(spslUser.getStatus()));

        sharedItem.getSharedItemUserSet().add(sharedItemUser);
      }
    } else {
      Log.e("SpLog", "onWebSharedItem: SpslUser[] is NULL");
    }
  }

  public EnumerateWebItemsCallbackHandler() {
    this.sharedItemSet = new HashSet<>();
  }

  public Set<SharedItem> getSharedItemSet() {return sharedItemSet;}

  @Override
  public void onWebSharedItem(
          final String id, final String accountId, final String description,
          final int role, int status, final SpslJniApi.SpslUser[] spslUsers,
          String login, String pattern, String url, final long urlBitmask) {
    final SharedItemRole sf = SharedItemRole.fromInt(role);
    final SharedItemStatus si = SharedItemStatus.fromInt(status);

    final SharedItem sharedWebItem;

    if (si == SharedItemStatus.WAITING2) {
      sharedWebItem = new SharedUnknownItem(id, accountId, description, sf, si);
    } else {
      final SharedWebItem firstSharedWebItem = new SharedWebItem(id, accountId, description, sf, si);
      // This overwrites the description given to the constructor with the pattern argument, so the
      // stored description is the pattern.
      firstSharedWebItem.setDescription(pattern);
      firstSharedWebItem.setLogin(login);
      firstSharedWebItem.setUrl(url);
      firstSharedWebItem.setUrlBitmask(urlBitmask);
      sharedWebItem = firstSharedWebItem;
    }

    buildUsers(sharedWebItem, spslUsers);

    sharedItemSet.add(sharedWebItem);
  }
}
