/*
 * Holds a discovered peer's uid, name and stickyId with value semantics, so two instances are
 * equal only when all three fields are equal.
 */
package com.cyvatro.localsync.discovery

class DiscoveryInfo(
    val uid: String,
    val name: String,
    val stickyId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscoveryInfo) return false

        if (uid != other.uid) return false
        if (name != other.name) return false
        if (stickyId != other.stickyId) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares using the factor 31, so equal objects
     * always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + stickyId.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiscoveryInfo(uid=$uid, name=$name, stickyId=$stickyId)"
    }

}
