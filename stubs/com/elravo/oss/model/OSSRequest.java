// Stand-in for the bundled OSS client's request base type (vendor SDK not served).
package com.elravo.oss.model;

public class OSSRequest {
}
