/*
 * Stateless sharing-screen item for the pending group; as a plain class, each instance equals only
 * itself.
 */
package com.cyvatro.android.model.sharing

class SharingItemPendingGroup : AnySharingScreenItem
