// Stand-in for the Noah SDK's DAI scene config (vendor SDK not served): the items of one scene's JSON.
package com.elravo.dai.config;

import java.util.List;

public class ConfigData {
    public List<ConfigItem> items;
}
