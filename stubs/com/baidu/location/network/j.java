// Stand-in for the Baidu location SDK's settings under their second name: the engine's com.baidu.location.e.j.
package com.baidu.location.network;

public class j extends com.baidu.location.e.j {
}
