// Stand-in for the Noah SDK's config listener type that ServerConfigService imports: the key-bound
// listener of ServerConfig.
package com.elravo.sdk.business.config.server.listener;

import com.elravo.sdk.business.config.server.ServerConfig;

public interface ConfigChangeListener extends ServerConfig.ConfigChangeListener {
}
