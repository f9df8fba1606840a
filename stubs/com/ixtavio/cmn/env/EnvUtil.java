// Stand-in for the SDK's environment flag under the name the ad loader uses: Settings2's enabled flag.
package com.ixtavio.cmn.env;

import com.ixtavio.cmn.config.Settings2;

public class EnvUtil extends Settings2 {
}
