/*
 * Marker interface that adds no members to the host container contract.
 */
package unnamed;

public interface KeyMarker extends HostContainer {}
