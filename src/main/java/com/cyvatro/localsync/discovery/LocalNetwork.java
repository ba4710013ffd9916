/*
 * Static helpers for local IPv4 addresses and network interface names; the private constructor
 * keeps the class from being instantiated. DiscoveryProtocol uses sameSubnet24 to order servers by
 * whether they share a /24 subnet with a requester.
 */
package com.cyvatro.localsync.discovery;

final class LocalNetwork {

    private LocalNetwork() {
    }

    /**
     * Matches by name prefix after trimming and lowercasing, so "ap" also catches any name
     * starting with those letters, such as "ap0"; null gives false.
     */
    public static boolean isVirtualInterface(final String name) {
        if (name == null) {
            return false;
        }
        final String candidate = name.trim().toLowerCase();
        return candidate.startsWith("utun")
                || candidate.startsWith("tun")
                || candidate.startsWith("tap")
                || candidate.startsWith("ppp")
                || candidate.startsWith("bridge")
                || candidate.startsWith("vmnet")
                || candidate.startsWith("awdl")
                || candidate.startsWith("llw")
                || candidate.startsWith("vnic")
                || candidate.startsWith("ap");
    }

    public static boolean sameSubnet24(final String leftIp, final String rightIp) {
        final int[] left = firstThreeOctets(leftIp);
        final int[] right = firstThreeOctets(rightIp);
        if (left == null || right == null) {
            return false;
        }
        return left[0] == right[0]
                && left[1] == right[1]
                && left[2] == right[2];
    }

    public static int[] firstThreeOctets(final String ip) {
        if (ip == null) {
            return null;
        }
        final String cleaned = ip.trim();
        // Drop a trailing "=port" part if present
        final int separatorIndex = cleaned.indexOf('=');
        final String base = separatorIndex >= 0 ? cleaned.substring(0, separatorIndex) : cleaned;
        final String[] parts = base.split("\\.");
        // Exactly four dot-separated parts are required, so "10.0.1" or "10.0.1.2.3" returns null;
        // an empty part fails parsing below and also returns null.
        if (parts.length != 4) {
            return null;
        }
        final int[] values = new int[3];
        try {
            for (int i = 0; i < 3; i++) {
                final int value = Integer.parseInt(parts[i]);
                if (value < 0 || value > 255) {
                    return null;
                }
                values[i] = value;
            }
            final int last = Integer.parseInt(parts[3]);
            if (last < 0 || last > 255) {
                return null;
            }
        } catch (final NumberFormatException e) {
            return null;
        }
        return values;
    }
}
