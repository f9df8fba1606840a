// Stand-in for the Baidu location SDK's point of interest near a fix (the engine reports none here).
package com.baidu.location;

public class Poi {
}
