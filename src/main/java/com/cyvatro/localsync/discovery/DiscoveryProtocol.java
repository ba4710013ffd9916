/*
 * Builds and parses the newline-separated text messages of a local discovery exchange: a query
 * (SPDISCOVERYREQ) and a reply (SPDISCOVERYRESP). Each message starts with a header, the shared
 * sticky id, the sender's identity and its platform, followed by one "ip=port" line per started
 * server. prepareQuery and prepareResponse serialize this device's DiscoveryInfo and servers
 * through appendActiveServers. parseQuery and parseDiscoveryResponse reject messages whose header
 * or sticky id differ, and turn each address line of a peer into a DiscoveredDevice. Both parsers
 * share the icon map filled in the constructor, through getIconInt.
 */
package com.cyvatro.localsync.discovery;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

class DiscoveryProtocol {
    /**
     * Keys are lowercased with the app locale, so a lookup only hits when the caller lowercases
     * the same way, as both parsers do; values 0 to 5 are the icon codes stored in
     * DiscoveredDevice.
     */
    public final HashMap<String, Integer> iconset = new HashMap<>();

    public DiscoveryProtocol() {
        iconset.clear();
        iconset.put("Unknown".toLowerCase(CyvaTroApp.getLocale()), 0);
        iconset.put("Windows".toLowerCase(CyvaTroApp.getLocale()), 1);
        iconset.put("OSX".toLowerCase(CyvaTroApp.getLocale()), 2);
        iconset.put("Android".toLowerCase(CyvaTroApp.getLocale()), 3);
        iconset.put("iOS".toLowerCase(CyvaTroApp.getLocale()), 4);
        iconset.put("Linux".toLowerCase(CyvaTroApp.getLocale()), 5);
    }

    public byte[] prepareResponse(final DiscoveryInfo discoveryInfo, String remoteUid, final List<SocketServer> serverSocketList, final String remoteIp) {
        byte[] ret = null;
        if (serverSocketList.isEmpty()) {
            return null;
        }
        try {
            String mineUid = discoveryInfo.getUid();
            StringBuilder sb = new StringBuilder();
            sb.append("SPDISCOVERYRESP").append("\n");

            sb.append(discoveryInfo.getStickyId()).append("\n");
            sb.append(remoteUid).append("\n");
            sb.append(mineUid).append("\n");
            sb.append(discoveryInfo.getName()).append("\n");
            sb.append("Android").append("\n");

            // Passing the requester's IP puts servers on its /24 subnet first, so the peer reads
            // the address on its own subnet before the others.
            if (!appendActiveServers(sb, serverSocketList, remoteIp)) {
                SpLog.medium("DiscoveryProtocol.prepareResponse: no active TCP discovery server");
                return null;
            }

            sb.append("");
            SpLog.log(sb.toString().trim());
            // Trimming drops the newline after the last address line before UTF-8 encoding.
            ret = sb.toString().trim().getBytes("UTF-8");
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return ret;
    }

    /**
     * Same layout as the reply without the destination uid line, which is why parseQuery reads the
     * sender uid at index 2 rather than 3.
     */
    public byte[] prepareQuery(final DiscoveryInfo discoveryInfo, final List<SocketServer> serverSocketList) {
        byte[] ret = null;
        if (serverSocketList.isEmpty()) {
            Discovery.show("prepareQuery(): No discovery servers running");
            return null;
        }
        try {
            final String mineUid = discoveryInfo.getUid();
            StringBuilder sb = new StringBuilder();
            sb.append("SPDISCOVERYREQ").append("\n");
            sb.append(discoveryInfo.getStickyId()).append("\n");
            sb.append(mineUid).append("\n");
            sb.append(discoveryInfo.getName()).append("\n");
            sb.append("Android").append("\n");

            // With a null remote IP no server matches any subnet, so the stable sort keeps the
            // list's own order.
            if (!appendActiveServers(sb, serverSocketList, null)) {
                SpLog.medium("DiscoveryProtocol.prepareQuery: no active TCP discovery server");
                return null;
            }

            sb.append("");
            Discovery.show(sb.toString().trim());
            ret = sb.toString().trim().getBytes("UTF-8");
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return ret;
    }

    /**
     * Sorts a copy, leaving the caller's list untouched, then writes an "ip=port" line for each
     * started server and returns whether at least one line was written.
     */
    public final boolean appendActiveServers(final StringBuilder sb, final List<SocketServer> serverSocketList, final String remoteIp) {
        boolean appended = false;
        List<SocketServer> sorted = new ArrayList<>(serverSocketList);
        // Servers in the same /24 subnet as the requester come first
        Collections.sort(sorted, new Comparator<SocketServer>() {
            @Override
            public int compare(SocketServer lhs, SocketServer rhs) {
                // Null entries count as non-matching here and are skipped in the loop below; a
                // server IP that is not dotted IPv4 also counts as non-matching.
                boolean lhsMatch = lhs != null && LocalNetwork.sameSubnet24(lhs.getServerIP(), remoteIp);
                boolean rhsMatch = rhs != null && LocalNetwork.sameSubnet24(rhs.getServerIP(), remoteIp);
                if (lhsMatch == rhsMatch) {
                    return 0;
                }
                return lhsMatch ? -1 : 1;
            }
        });
        for (SocketServer serverSocket : sorted) {
            if (serverSocket == null || !serverSocket.isStarted()) {
                continue;
            }
            sb.append(serverSocket.getServerIP()).append("=").append(serverSocket.getServerPort()).append("\n");
            appended = true;
        }
        return appended;
    }

    /**
     * Returns null for a wrong header, a different sticky id, fewer than five lines (the index
     * error is caught by the outer handler) or a decoding failure; otherwise a list, possibly
     * empty, of the sender's addresses.
     */
    public List<DiscoveredDevice> parseQuery(DiscoveryInfo discoveryInfo, byte[] data) {
        try {
            String queryStr = new String(data, "UTF-8");
            Discovery.show(queryStr);
            String[] queryData = CustomStringSplitter.splitString(queryStr, "\n");

            for (int idx = 0; idx < queryData.length; idx++) {
                queryData[idx] = queryData[idx].trim();
            }

            String strVer = queryData[0];

            if (!strVer.equals("SPDISCOVERYREQ")) {
                return null;
            }

            String strStickyId = queryData[1]; //sticky id

            if (!strStickyId.equals(discoveryInfo.getStickyId())) {
                return null;
            }

            String uid = queryData[2];
            String friendlyName = queryData[3];
            String icon = queryData[4];
            List<DiscoveredDevice> deviceList = new ArrayList<>();
            String[] conn;

            // Address lines start at index 5; lines without '=' are skipped, and a line that fails
            // to parse, such as one with a non-numeric port, is logged and dropped without losing
            // the others.
            for (int i = 5; i < queryData.length; i++) {
                try {
                    String ipInfo = queryData[i];
                    if (!ipInfo.contains("=")) {
                        continue;
                    }
                    SpLog.log("Query from: " + friendlyName + " " + ipInfo);
                    conn = CustomStringSplitter.splitString(ipInfo, "=");

                    // A query carrying this device's own uid adds nothing, so hearing one's own
                    // query yields an empty list rather than null.
                    if (uid.equals(discoveryInfo.getUid())) {
                        // loopback
                        SpLog.log("Detect loopback connection");
                    } else {
                        SpLog.log("Detect remote connection " + friendlyName + ", " + uid);
                        int ico = getIconInt(icon.toLowerCase(CyvaTroApp.getLocale()));
                        // One DiscoveredDevice is added per address line, so a peer announcing two
                        // servers appears twice with the same uid, name and icon.
                        deviceList.add(new DiscoveredDevice(friendlyName, uid, ico, conn[0].trim(), Integer.parseInt(conn[1].trim())));
                    }
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
            return deviceList;
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return null;
    }

    /**
     * Besides header and sticky id, the third line must equal this device's uid, so replies meant
     * for another requester return null; after the six header lines idx is 6 and address lines are
     * read from there.
     */
    public List<DiscoveredDevice> parseDiscoveryResponse(DiscoveryInfo discoveryInfo, byte[] data) {
        try {
            String queryStr = new String(data, "UTF-8");
            SpLog.log(queryStr);
            String[] queryData = CustomStringSplitter.splitString(queryStr, "\n");
            int idx = 0;

            for (int i = 0; i < queryData.length; i++) {
                queryData[i] = queryData[i].trim();
            }

            String strVer = queryData[idx++];

            if (!strVer.equals("SPDISCOVERYRESP")) {
                return null;
            }

            String strStickyId = queryData[idx++]; //sticky id

            if (!strStickyId.equals(discoveryInfo.getStickyId())) {
                return null;
            }
            String strDestUid = queryData[idx++];
            if (!strDestUid.equals(discoveryInfo.getUid())) {
                return null;
            }
            String uid = queryData[idx++];

            String friendlyName = queryData[idx++];
            String icon = queryData[idx++];
            List<DiscoveredDevice> deviceList = new ArrayList<>();
            String[] conn;

            for (int i = idx; i < queryData.length; i++) {
                try {
                    String ipInfo = queryData[i];
                    if (!ipInfo.contains("=")) {
                        continue;
                    }
                    SpLog.log("Response from: " + friendlyName + " " + ipInfo);
                    conn = CustomStringSplitter.splitString(ipInfo, "=");

                    // A reply whose sender uid is this device's own contributes no entries.
                    if (uid.equals(discoveryInfo.getUid())) {
                        // loopback
                        SpLog.log("Response from me or already found, ignore it");
                    } else {
                        SpLog.log("Response from remote device");
                        int ico = getIconInt(icon.toLowerCase(CyvaTroApp.getLocale()));
                        deviceList.add(new DiscoveredDevice(friendlyName, uid, ico, conn[0].trim(), Integer.parseInt(conn[1].trim())));
                    }
                } catch (Exception e) {
                    SpLog.logException(e);
                }
            }
            return deviceList;
        } catch (Throwable e) {
            SpLog.logException(e);
        }
        return null;
    }

    /**
     * Unmapped names fall back to 0, the same code as "unknown"; for example "Windows" arrives as
     * "windows" and gives 1, while "BlackBerry" gives 0.
     */
    public final int getIconInt(String iconStr) {
        if (iconset.containsKey(iconStr)) {
            return iconset.get(iconStr);
        }
        return 0;
    }

}
