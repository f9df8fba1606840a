// Stand-in for the SDK class that StatImpl uses (called members only).
package com.ixtavio.acs.st;

import java.util.Map;
import android.content.Context;
public class STManager {
    public static <R> R getInstance() { return null;
    }
    public static <R> R enableDebugLog() { return null;
    }
    public static <R> R getSdkVerCode() { return null;
    }
    public static boolean BRAND_OF_O;
    public static boolean BRAND_OF_P;
    public static boolean BRAND_OF_R;
    public static <R> R init(Context arg0, String arg1, String arg2, InitParams arg3) { return null;
    }
    public static <R> R onEvent(Context arg0, String arg1, Map<String,String> arg2) { return null;
    }
}
