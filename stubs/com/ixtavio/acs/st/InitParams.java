// Stand-in for the SDK class that StatImpl uses (called members only).
package com.ixtavio.acs.st;

public class InitParams {
    public static class Builder {
    public static InitParams build() { return null;
    }

    public static Builder setIsLoganInit(boolean arg0) { return null;
    }

    public static Builder setPkgName(String arg0) { return null;
    }

    }
}
