/*
 * Handler registered under 0x100001b that reports a network interface name. It returns an empty
 * string rather than null when nothing qualifies or a SocketException occurs.
 */
package app.device2;

import app.strings.StringLookup;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

final class NetworkNameFinder extends MaterialHelper.ActionBase {
    @Override
    public Object handle(int action, long key , String taskUuid, Object param) throws Throwable {
        // 遍历所有网络接口，返回第一个带有非回环 IPv4 地址且名称匹配前缀的接口名
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();

                Enumeration<InetAddress> addrs = iface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    String name = iface.getName();
                    // Interfaces with no name are skipped, because the prefix test below needs a
                    // non-empty name.
                    if (TextUtils.isEmpty(name)) continue;
                    // All three tests must hold. The first address that passes ends the whole
                    // scan, so the order of the interfaces decides the result.
                    if (!addr.isLoopbackAddress() &&
                            addr instanceof Inet4Address &&
                            name.startsWith((String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]))) {
                        String decodedText = (String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]);
                        iface.getName();
                        return iface.getName();
                    }
                }
            }
        } catch (SocketException e) {
            String errorText = (String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]);
            e.toString();
        }
        // Reached both when no interface matches and after a caught SocketException.
        return "";
    }
}
