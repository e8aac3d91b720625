// Stand-in for the bokecc DRM decrypting proxy (not served by Maven): start reserves a loopback port that its port
// reports, stop frees it. The stand-in decrypts nothing; no played source here is DRM-protected.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {

    private ServerSocket socket;
    private int retryCount;

    public void setRequestRetryCount(int count) {
        this.retryCount = count;
    }

    public void start() throws IOException {
        if (socket == null) socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
