// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.httpdns.env;

public class ApiEnv {
    public static int TEST;
    public static int RELEASE;
}
