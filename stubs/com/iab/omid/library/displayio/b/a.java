// Stand-in for the Open Measurement SDK's obfuscated b.a (display.io build): the registry of
// ad sessions. No session is ever registered, so it is always empty.
package com.iab.omid.library.displayio.b;

import java.util.Collection;
import java.util.Collections;

public class a {
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public Collection<com.iab.omid.library.displayio.adsession.a> c() {
        return Collections.emptyList();
    }
}
