package com.mm.dahua.sipcomponent.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机IP工具
 */
public class IPUtil {

    /**
     * 没有可用网卡地址时返回的地址
     */
    private static final String LOCAL_HOST = "127.0.0.1";

    /**
     * 获取本机 IPv4 地址：优先取已启用网卡上的非回环地址，没有时返回 127.0.0.1，不会返回空
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down, and loopback interfaces, are skipped.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped; the first IPv4 non-loopback address found is
                    // returned, even if later interfaces have others.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during enumeration ends the search and gives the loopback fallback.
            e.printStackTrace();
        }
        return LOCAL_HOST;
    }
}
