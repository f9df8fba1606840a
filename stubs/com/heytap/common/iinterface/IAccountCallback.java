// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.common.iinterface;

public class IAccountCallback {
}
