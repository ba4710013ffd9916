/*
 * Receives the users reported for one shared item and adds each one, linked back to that item, to
 * a caller-supplied set after converting role and status through fromInt. The item itself does not
 * get the set attached here, so the caller reads the users from its own set or through
 * getSharedItemUserSet.
 */
package com.cyvatro.android.spsl.api.impl;

import com.cyvatro.android.spsl.api.ifc.SpslJniApi;
import com.cyvatro.android.spsl.model.SharedItem;
import com.cyvatro.android.spsl.model.SharedItemRole;
import com.cyvatro.android.spsl.model.SharedItemStatus;
import com.cyvatro.android.spsl.model.SharedItemUser;

import java.util.Set;

public class EnumerateUsersCallbackHandler implements SpslJniApi.SpslEnumerateUsersCallback {
  final SharedItem sharedItem;
  final Set<SharedItemUser> sharedItemUserSet;

  public EnumerateUsersCallbackHandler(SharedItem sharedItem, Set<SharedItemUser> sharedItemUserSet) {
    this.sharedItem = sharedItem;
    this.sharedItemUserSet = sharedItemUserSet;
  }

  public Set<SharedItemUser> getSharedItemUserSet() {
    return sharedItemUserSet;
  }

  @Override
  public void onSharedUser(String email, int role, int status) {
    SharedItemUser sharedItemUser = new SharedItemUser(sharedItem, email, SharedItemRole.fromInt(role), SharedItemStatus.fromInt(status));
    sharedItemUserSet.add(sharedItemUser);
  }
}
