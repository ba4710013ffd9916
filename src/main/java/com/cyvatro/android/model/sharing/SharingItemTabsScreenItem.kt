/*
 * Stateless sharing-screen item for the tabs row; as a plain class, instances compare by identity.
 */
package com.cyvatro.android.model.sharing

class SharingItemTabsScreenItem : AnySharingScreenItem
