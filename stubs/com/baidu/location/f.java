// Stand-in for the Baidu location SDK's service host under the engine's second name (the service the manifest declares):
// the same host as LocationApp.
package com.baidu.location;

public class f extends LocationApp {
}
