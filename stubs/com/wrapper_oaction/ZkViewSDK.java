// Stand-in for the template ad SDK's entry under the package the ad SDK's template views import: the same entry.
package com.wrapper_oaction;

public class ZkViewSDK extends com.wrapper.ZkViewSDK {
}
