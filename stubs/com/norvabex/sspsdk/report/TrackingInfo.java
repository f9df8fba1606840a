// Stand-in for the Qy ad SDK's TrackingInfo (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.report;

public class TrackingInfo {
}
