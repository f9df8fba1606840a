/*
 * Holds ten string keys, each read once when the interface is first initialized, from a shared
 * string lookup under one common prefix. Their actual text is only known at runtime, so code that
 * uses them depends on what the lookup returns.
 */
package com.vivo.httpdns.core;

import app.strings.StringLookup;

public interface DnsConstants {
    String KEY_A = StringLookup.lookup("httpdns_DnsConstants_", "d650ce0");

    String KEY_B = StringLookup.lookup("httpdns_DnsConstants_", "83d4711");

    String KEY_C = StringLookup.lookup("httpdns_DnsConstants_", "e259181");

    String KEY_D = StringLookup.lookup("httpdns_DnsConstants_", "e3cb813");

    String KEY_E = StringLookup.lookup("httpdns_DnsConstants_", "fcf53a3");

    String KEY_F = StringLookup.lookup("httpdns_DnsConstants_", "491162e");

    String KEY_G = StringLookup.lookup("httpdns_DnsConstants_", "bae4d2f");

    String KEY_H = StringLookup.lookup("httpdns_DnsConstants_", "25bd546");

    String KEY_I = StringLookup.lookup("httpdns_DnsConstants_", "3e577d8");

    String KEY_J = StringLookup.lookup("httpdns_DnsConstants_", "d9cb9f6");
}
