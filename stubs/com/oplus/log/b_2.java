// Stand-in for the SDK class that LogDispatcher uses (called members only).
package com.oplus.log;

public class b_2 {
}
