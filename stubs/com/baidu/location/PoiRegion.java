// Stand-in for the Baidu location SDK's region of interest around a fix (the engine reports none here).
package com.baidu.location;

public class PoiRegion {
}
