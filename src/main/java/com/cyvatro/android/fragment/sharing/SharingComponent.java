/*
 * Declares an overloaded inject method for each of three sharing-center fragment types.
 */
package com.cyvatro.android.fragment.sharing;

public interface SharingComponent {
  /**
   * The overload is chosen at compile time by the argument's static type.
   */
  void inject(SharingCenterFragment sharingCenterFragment);
  void inject(SharingCenterPendingFragment sharingCenterPendingFragment);
  void inject(SharingCenterListByItemFragment sharingCenterListByItemFragment);
}
