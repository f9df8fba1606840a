// Stand-in for the SDK's settings under the name the ad SDK's cleaner uses: Settings2 (log tag, enabled flag).
package com.ixtavio.cmn.config;

public class Settings extends Settings2 {
}
