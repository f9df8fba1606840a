// Stand-in for the MobAd SDK's default privacy settings (only handed on; no member is called).
package com.ixtavio.mobad;

public class PrivacyDefaults {
}
