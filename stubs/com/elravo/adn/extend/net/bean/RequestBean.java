// Stand-in for the Noah SDK's extend-module config request body (vendor SDK not served): sent as JSON.
package com.elravo.adn.extend.net.bean;

import java.util.List;

public class RequestBean {
    public String time;
    public String version;
    public String platform;
    public List<RequestItem> items;

    public static class RequestItem {
        public String type;
        public List<String> keys;
    }
}
