// Stand-in for the bundled OSS client's body checksum (vendor SDK not served): CRC32 of the bytes read.
package com.elravo.oss.common.utils;

import java.util.zip.CRC32;

public class ContentChecksum extends CRC32 {
}
