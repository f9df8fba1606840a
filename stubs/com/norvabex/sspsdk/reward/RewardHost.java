// Stand-in for the Qy ad SDK's internal RewardHost (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.reward;

class RewardHost {
}
