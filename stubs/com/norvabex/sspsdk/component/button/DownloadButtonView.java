// Stand-in for the Qy ad SDK's download button view (not in the first commit).
package com.norvabex.sspsdk.component.button;

public interface DownloadButtonView {
    interface ButtonListener {
    }
}
