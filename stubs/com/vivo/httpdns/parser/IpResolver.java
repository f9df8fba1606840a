// Stand-in for the vivo HTTP DNS answer reader: makes the record for the request from the answer text.
package com.vivo.httpdns.parser;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;

public interface IpResolver {
    DnsRecord resolve(DnsResponse response, HttpRequest request, Config config, String ip);
}
