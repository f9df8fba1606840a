// Stand-in for the vivo HTTP DNS answer parser: turns the server's body into a record for the request's host.
package com.vivo.httpdns.parser;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.resolve.DnsResponse;

public interface ResponseParser {
    DnsRecord parse(DnsResponse response, HttpRequest request, Config config, String source);
}
