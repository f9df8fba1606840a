/*
 * Checks that an SSL peer's certificate matches the host being connected to. verify() takes the
 * first peer certificate. Hosts matching the compiled pattern are compared case-insensitively
 * against iPAddress subject alternative names (type 7). Other hosts are lowercased and matched
 * against dNSName entries (type 2), falling back to the subject's common name only when the
 * certificate has none. Matching accepts an exact name, or in the wildcard branch a suffix match
 * in which the part of the host before the suffix holds no dot.
 */
package com.bytedance.sdk.openadsdk.api.plugin.security;

import app.strings.StringLookup;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertificateHostnameVerifier implements HostnameVerifier {
	public static final CertificateHostnameVerifier instance;
	private static final Pattern ipAddressPattern;
	static {
		instance = new CertificateHostnameVerifier();
		// The pattern is compiled once here and reused by isIpAddress for every check.
		ipAddressPattern = Pattern.compile(StringLookup.lookup("", ""));
	}
	
	private CertificateHostnameVerifier() {
	}
	
	private boolean verifyHostname(String str, X509Certificate x509Certificate) {
		// The branch decides which kind of alternative name counts; an IP host never falls back to
		// the common name.
		return isIpAddress(str) ? verifyIpAddress(str, x509Certificate) : verifyCommonName(str, x509Certificate);
	}
	
	private boolean verifyIpAddress(String address, X509Certificate x509Certificate) {
		List<String> ipAddresses = getSubjectAltNames(x509Certificate, 7);
		int length = ipAddresses.size();
		for (int i = 0; i < length; i++) {
			// Compares the text as the certificate reports it, so the same address written in
			// another textual form will not match.
			if (address.equalsIgnoreCase(ipAddresses.get(i))) return true;
		}
		return false;
	}
	
	private boolean verifyCommonName(String s, X509Certificate x509Certificate) {
		String lowerCase = s.toLowerCase(Locale.US);
		boolean hasDns = false;
		List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
		int size = subjectAltNames.size();
		for (int i = 0 ; i < size ; i++) {
			if (matchesHostnamePattern(lowerCase, subjectAltNames.get(i))) return true;
			hasDns = true;
		}
		// the subject's name is only consulted when the certificate has no DNS names
		if (!hasDns) {
			X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
			// Reached only when the certificate has no type-2 names at all; a null result means
			// the attribute is absent and the host fails.
			String commonName = new DistinguishedNameParser(subjectX500Principal).findValue(StringLookup.lookup("", ""));
			if (commonName != null) return matchesHostnamePattern(lowerCase, commonName);
		}
		return false;
	}
	
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		try {
			// Only the first (leaf) certificate is checked; getPeerCertificates throws an
			// SSLException subclass when the peer is unverified, and that becomes false here.
			return verifyHostname(s,(X509Certificate)sslSession.getPeerCertificates()[0]);
		} catch (SSLException ex) {
			return false;
		}
		
	}
	
	private static boolean isIpAddress(String string) {
		return ipAddressPattern.matcher(((CharSequence)(string))).matches();
	}
	
	/**
	 * The second argument selects the GeneralName type to collect, for example 2 for DNS names or
	 * 7 for IP addresses. Entries of other types, malformed pairs and null values are skipped. A
	 * certificate without the extension, or one that fails parsing, yields an empty list.
	 */
	private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int dnsName) {
		List<String> names = new ArrayList<>();
		try {
			Collection<List<?>> altNames = x509Certificate.getSubjectAlternativeNames();
			if (altNames == null) return Collections.emptyList();
			// each entry is a [type, value] pair
			for (List<?> entry : altNames) {
				if (entry == null || entry.size() < 2) continue;
				Integer nameType = (Integer) entry.get(0);
				if (nameType == null || nameType.intValue() != dnsName) continue;
				String name = (String) entry.get(1);
				if (name != null) names.add(name);
			}
			return names;
		} catch (CertificateParsingException e) {
			return Collections.emptyList();
		}
	}
	
	private boolean matchesHostnamePattern(String hostname, String pattern) {
		// Null or empty hosts and patterns, and those starting or ending with the looked-up
		// markers, are rejected outright.
		if (hostname != null && hostname.length() != 0 && !hostname.startsWith(StringLookup.lookup("", ""))
				&& !hostname.endsWith(StringLookup.lookup("", "")) && pattern != null && pattern.length() != 0
				&& !pattern.startsWith(StringLookup.lookup("", ""))
				&& !pattern.endsWith(StringLookup.lookup("", ""))) {
			if (!hostname.endsWith(StringLookup.lookup("", ""))) {
				hostname = hostname + "";
			}
			String lowerPattern = (!pattern.endsWith(StringLookup.lookup("", "")) ? pattern + "" : pattern)
					.toLowerCase(Locale.US);
			// Without the wildcard marker, the lowercased pattern must equal the host exactly.
			if (!lowerPattern.contains(StringLookup.lookup("", ""))) {
				return hostname.equals(lowerPattern);
			}
			if (lowerPattern.startsWith(StringLookup.lookup("", "")) && lowerPattern.indexOf('*', 1) == -1) {
				// A host shorter than the whole pattern cannot give the wildcard at least one
				// character.
				if (hostname.length() < lowerPattern.length()) return false;
				if (StringLookup.lookup("", "").equals(lowerPattern)) return false;
				String suffix = lowerPattern.substring(1);
				if (!hostname.endsWith(suffix)) return false;
				// the wildcard may only stand for a single label
				int prefixLength = hostname.length() - suffix.length();
				return prefixLength <= 0 || hostname.lastIndexOf('.', prefixLength - 1) == -1;
			}
		}
		return false;
	}
}
