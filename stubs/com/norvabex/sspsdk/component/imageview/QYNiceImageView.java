// Stand-in for the Qy ad SDK's QYNiceImageView (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.component.imageview;

public class QYNiceImageView {
}
