package com.cyvatro.android.activity.mydata;

import static com.cyvatro.android.activity.mydata.VaultScreensJobTest.addThroughFabMenu;
import static com.cyvatro.android.activity.mydata.VaultScreensJobTest.items;
import static com.cyvatro.android.activity.mydata.VaultScreensJobTest.named;
import static com.cyvatro.android.activity.mydata.VaultScreensJobTest.toolbarAction;
import static com.cyvatro.android.activity.mydata.VaultScreensJobTest.type;
import static org.junit.Assert.assertEquals;

import com.cyvatro.android.R;
import com.cyvatro.android.Start;
import com.cyvatro.android.fragment.SPItemFragment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: a web login's address takes the scheme that its site answers on, at the address's port. */
/* A tall screen, so the editor shows all its rows at once (as VaultScreensJobTest). */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class WebLoginAddressJobTest {

    @Test
    public void anAddressGetsTheSchemeItsPortAnswers() throws Exception {
        // A plain-HTTP site on this machine, at a port of its own: it answers every request with
        // 200 (and so a TLS hello with what is no TLS).
        ServerSocket site = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves one connection at a time until the socket is closed; accept then throws, and the
        // IOException ends the loop, so the thread stops with the test.
        Thread server = new Thread(() -> {
            try {
                while (true) {
                    try (Socket connection = site.accept()) {
                        // One read takes whatever arrives first, request or hello, without parsing
                        // it, and every reply is the same empty 200.
                        connection.getInputStream().read(new byte[8192]);
                        connection.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (IOException closed) {
            }
        });
        server.start();
        try {
            MyDataActivity vault = Start.createAccountWithVault("grace@example.com", "Master pass 1!");
            // The port is the one the system picked when the socket was bound to 0, so the address
            // reaches only this server.
            String address = "127.0.0.1:" + site.getLocalPort() + "/login";
            addThroughFabMenu(vault, 0);
            SPItemFragment<?> editor = (SPItemFragment<?>) vault.getCurrentScreenFragment();
            type(editor, R.id.nameEditText, "Local");
            // The address is typed with https, so the test covers replacing a scheme the port does
            // not answer on.
            type(editor, R.id.urlEditText, "https://" + address);
            type(editor, R.id.usernameEditText, "grace");
            type(editor, R.id.passwordEdit, "Secret-1");
            toolbarAction(editor, R.id.menu_save);
            // An extra settle gives work started by the save another pass before the stored
            // address is read.
            Start.settle();

            assertEquals("http://" + address, named(items(vault).getWebAccounts(), "Local").getUrl());
        } finally {
            // Closing the socket in finally stops the server thread even when an assert fails.
            site.close();
        }
    }
}
