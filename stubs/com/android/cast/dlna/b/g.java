/*
 * The constructor builds the server and e starts it; call e before c, which reads the port
 * NanoHTTPD chose only once listening.
 */
package com.android.cast.dlna.b;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.*;

import fi.iki.elonen.NanoHTTPD;

/**
 * Replacement for the DLNA control library's media server: NanoHTTPD serves this phone's files by their
 * absolute path, on a free port of the Wi-Fi address, else of 127.0.0.1.
 */
public class g {
    private final NanoHTTPD server;

    public g(Context context) {
        int ip = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        server = new NanoHTTPD(ip == 0 ? "127.0.0.1" : Formatter.formatIpAddress(ip), 0) {
            @Override
            public Response serve(IHTTPSession session) {
                File file = new File(session.getUri());
                try {
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, e.getMessage());
                }
            }
        };
    }

    public void e() {
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String c() {
        return "http://" + server.getHostname() + ":" + server.getListeningPort();
    }

    public g d() {
        return this;
    }
}
