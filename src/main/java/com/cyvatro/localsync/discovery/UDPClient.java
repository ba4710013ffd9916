/*
 * Broadcasts a discovery payload over UDP for about ten seconds from a background task. The
 * payload is framed with the same 4-byte length prefix the servers expect. Each round sends it to
 * the wildcard address, to the limited broadcast address and to every address from
 * Discovery.broadcastAddress. It sends on every port in Discovery.getInstance().ports(), then
 * sleeps two seconds.
 */
package com.cyvatro.localsync.discovery;

import android.os.AsyncTask;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.MiscMethods;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

public class UDPClient {


    /**
     * Sends UDP
     * @param data DATA
     */
    public void UdpSend(final byte[] data) {
        // Returns immediately; all sending happens inside the AsyncTask, and the caller gets no
        // result or error.
        Discovery.show("UdpSend()");

        MiscMethods.executeTask(new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                Discovery.show("UdpSend() task started");
                try {
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    final DataOutputStream dos = new DataOutputStream(bos);
                    // The prefix is big2little of the payload length, written with writeInt ahead
                    // of the raw bytes.
                    dos.writeInt(Discovery.big2little(data.length));
                    dos.write(data);
                    final byte[] packetData = bos.toByteArray();
                    // Loop for 10s
                    final long start = System.currentTimeMillis();
                    // With a 2 s sleep after each round, this gives roughly five or six rounds.
                    while ((System.currentTimeMillis() - start) <= 10000) {
                        //Send to all broadcast addresses on all interfaces and also global broadcast
                        final ArrayList<String> vIps = new ArrayList<String>();
                        vIps.add("0.0.0.0");
                        vIps.add("255.255.255.255");
                        Collections.addAll(vIps, Discovery.broadcastAddress());
                        Discovery d = Discovery.getInstance();
                        for (final String ip : vIps) {
                            for (final Integer port : d.ports()) {
                                try {
                                    final DatagramPacket packet = new DatagramPacket(packetData, packetData.length);
                                    packet.setAddress(InetAddress.getByName(ip));
                                    packet.setPort(port);
                                    // A new socket is opened and closed for every datagram, with
                                    // broadcast enabled so the broadcast targets are accepted.
                                    final DatagramSocket ds = new DatagramSocket();
                                    ds.setBroadcast(true);
                                    ds.send(packet);
                                    ds.close();
                                    Discovery.show("Send UDP to: " + ip + ":" + port);
                                } catch (Exception e) {
                                    // A failed target is logged and skipped; the remaining
                                    // addresses and ports are still tried.
                                    SpLog.logException(e);
                                    Discovery.show("Cann't Send UDP to: " + ip + ":" + port);
                                }
                            }
                        }
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            SpLog.logException(e);
                        }
                    }

                } catch (Throwable e) {
                    SpLog.logException(e);
                }
                return null;
            }
        });
    }
}
