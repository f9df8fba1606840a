// Stand-in for the Qy ad SDK's tracker HTTP answer; AdTrackerManager only locks on its class.
package com.norvabex.sspsdk.report;

final class HttpResponse {
}
