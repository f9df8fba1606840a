// Stand-in for the MobAd SDK's privacy settings of a native video ad (only handed on; no member is called).
package com.ixtavio.mobad.ad.privacy;

public class PrivacyConfig {
}
