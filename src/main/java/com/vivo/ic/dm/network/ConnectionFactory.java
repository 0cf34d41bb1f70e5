/*
 * Opens a URLConnection for the download library and chooses the route. In Wi-Fi mode it looks for
 * a network with Wi-Fi transport, using DownloadManager's context, and opens the connection on
 * that network. Otherwise, or when none is found, it uses the default route, through the proxy
 * when one is given.
 */
package com.vivo.ic.dm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.vivo.ic.dm.DownloadManager;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Opens connections for the download library: mode 1 goes over the Wi-Fi network when one is up. */
public class ConnectionFactory {
    public static final int MODE_WIFI = 1;
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        if (mode == MODE_WIFI) {
            // Relies on DownloadManager.init having run; before that the context is null and Wi-Fi
            // mode falls back to the default route.
            Network wifi = findWifiNetwork(DownloadManager.getInstance().getContext());
            if (wifi != null) {
                // The proxy applies only on the fallback path; a connection bound to Wi-Fi is
                // opened without it.
                return wifi.openConnection(url);
            }
        }
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }

    private static Network findWifiNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            // Returns the first Wi-Fi network in the system's listing order. Any failure, such as
            // a missing network-state permission, gives null.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return network;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
