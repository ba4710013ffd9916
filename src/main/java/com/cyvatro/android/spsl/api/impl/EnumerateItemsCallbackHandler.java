/*
 * Collects items reported by the native enumeration into a caller-supplied set. Each onSharedItem
 * call converts the raw type, role and status ints, builds the matching SharedItem through the
 * factory, attaches its users and adds the item. The set passed to the constructor is the one
 * filled, so the caller can read results from its own reference or through getSharedItemSet.
 */
package com.cyvatro.android.spsl.api.impl;

import com.cyvatro.android.spsl.api.ifc.SpslJniApi;
import com.cyvatro.android.spsl.loader.SharedItemFactory;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemStatus;
import com.cyvatro.android.spsl.model.SharedItemType;
import com.cyvatro.android.spsl.model.SharedItemUser;

import java.util.HashSet;
import java.util.Set;

public class EnumerateItemsCallbackHandler implements SpslJniApi.SpslEnumerateItemsCallback {
  final Set<SharedItem> sharedItemSet;

  public EnumerateItemsCallbackHandler(Set<SharedItem> sharedItemSet) {
    this.sharedItemSet = sharedItemSet;
  }

  public Set<SharedItem> getSharedItemSet() {
    return sharedItemSet;
  }

  @Override
  public void onSharedItem(final String id, final String title, final String description, final int role, int status, final SpslJniApi.SpslUser[] spslUsers, int type) {
    SharedItem si = SharedItemFactory.getInstance().createSharedItemInstance(SharedItemType.fromInt(type), id, title, description, SharedItemRole.fromInt(role), SharedItemStatus.fromInt(status));

    // A null array leaves the user set as the factory created it. Otherwise the user set is
    // replaced by a fresh set built only from this array.
    if (spslUsers != null) {
      si.setSharedItemUserSet(new HashSet<SharedItemUser>());

      for (SpslJniApi.SpslUser spslUser : spslUsers) {
        SharedItemUser sharedItemUser = new SharedItemUser(
                si,
                spslUser.getEmail(),
                SharedItemRole.fromInt(spslUser.getRole()),
                SharedItemStatus.fromInt(spslUser.getStatus()));

        si.getSharedItemUserSet().add(sharedItemUser);
      }
    }

    sharedItemSet.add(si);
  }
}
