/*
 * Finds the first IPv4 address that is not a loopback address, scanning the device's network
 * interfaces in the order the platform lists them.
 */
package com.velbelor.doctors.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * desc   : 本机网络信息
 */
public final class PhoneUtil {

    private PhoneUtil() {}

    /** 本机的第一个非回环 IPv4 地址，没有时为空串 */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return "";
    }
}
