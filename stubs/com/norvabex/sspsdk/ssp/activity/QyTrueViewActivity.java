// Stand-in for the Qy ad SDK's QyTrueViewActivity (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.ssp.activity;

public class QyTrueViewActivity {
}
