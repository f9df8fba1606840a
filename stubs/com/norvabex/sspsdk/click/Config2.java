// Stand-in for the Qy ad SDK's click handler settings (not in the first commit).
package com.norvabex.sspsdk.click;

class Config2 {
}
