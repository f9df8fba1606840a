// Stand-in for the Qy ad SDK's listener of a reward page's shake view.
package com.norvabex.sspsdk.reward;

interface ActionListener {
}
