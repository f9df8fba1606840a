// Stand-in for the Noah SDK's on-device AI loader as the config request reads it: its A/B test group.
package com.elravo.sdk.business.dai;

public interface AdResult {
    int getAbTestGroupId();
}
