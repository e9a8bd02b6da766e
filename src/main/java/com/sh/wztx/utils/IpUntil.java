/*
 * Stateless helper whose result the tests see as the ip parameter of the game URL. It asks Wi-Fi
 * first and scans the network interfaces only when Wi-Fi gives no address.
 */
package com.sh.wztx.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class IpUntil {

    /**
     * The device's IPv4 address as dotted text: Wi-Fi's when connected, else the first
     * non-loopback IPv4 address of the network interfaces, "" when there is none.
     */
    public static String getIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing manager or missing connection info falls through to the interface scan instead
        // of throwing.
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // getIpAddress is 0 when Wi-Fi has no IPv4 address, for example when it is not connected,
        // so that case also falls through.
        if (wifiInfo != null && wifiInfo.getIpAddress() != 0) {
            // WifiInfo keeps the address as an int with the first byte lowest.
            int ip = wifiInfo.getIpAddress();
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null rather than an empty enumeration when there are
            // no interfaces.
            if (interfaces != null) {
                for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // A scan failure is only printed; the method still ends with empty text.
            e.printStackTrace();
        }
        // Empty text, never null, when nothing qualifies.
        return "";
    }
}
