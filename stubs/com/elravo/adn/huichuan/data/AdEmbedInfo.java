// Stand-in for the Noah SDK's huichuan embedded video info (vendor SDK not served): parsed from the ad's JSON.
package com.elravo.adn.huichuan.data;

public class AdEmbedInfo {
    public String videoUrl;
    public String videoUrlBackup;
}
