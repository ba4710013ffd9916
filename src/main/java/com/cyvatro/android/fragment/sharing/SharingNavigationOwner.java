/*
 * Implemented by host activities so fragments can reach their SharingNavigation by casting
 * getActivity() in findSharingNavigation.
 */
package com.cyvatro.android.fragment.sharing;

public interface SharingNavigationOwner {

    SharingNavigation getSharingNavigation();
}
