/*
 * Describes a device found by local discovery, keeping every endpoint it was seen at and
 * defaulting to one endpoint built from ip and port.
 */
package com.cyvatro.localsync.discovery

import unnamed.LocalSyncEndpoint

data class DiscoveredDevice @JvmOverloads constructor(
        val name: String,
        val uid: String,
        val icon: Int,
        val ip: String,
        val port: Int,
        val endpoints: List<LocalSyncEndpoint> = listOf(LocalSyncEndpoint(ip, port))
) {
    /**
     * Endpoints are concatenated with this device's first and duplicates are dropped, so [A,B]
     * merged with [B,C] gives [A,B,C]; all other fields stay this device's.
     */
    fun withMergedEndpoints(other: DiscoveredDevice): DiscoveredDevice {
        return copy(endpoints = (endpoints + other.endpoints).distinct())
    }
}
