// Stand-in for the OM SDK (Huawei build): the registry of ad sessions.
package com.iab.omid.library.huawei.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class a {
    private static final a INSTANCE = new a();
    private final ArrayList<com.iab.omid.library.huawei.adsession.a> sessions = new ArrayList<>();
    private final ArrayList<com.iab.omid.library.huawei.adsession.a> activeSessions = new ArrayList<>();

    public static a a() { return INSTANCE; }

    /** all sessions */
    public Collection<com.iab.omid.library.huawei.adsession.a> b() { return Collections.unmodifiableCollection(sessions); }

    /** active sessions */
    public Collection<com.iab.omid.library.huawei.adsession.a> c() { return Collections.unmodifiableCollection(activeSessions); }
}
