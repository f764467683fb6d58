/*
 * Parses the cookie header from a header map into a name-to-value map and iterates over its names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CookieMap implements Iterable {
    public final HashMap cookies = new HashMap();
    public final ArrayList entries = new ArrayList();

    /**
     * Reads only the lower-case "cookie" key. Each ';'-separated pair is trimmed and kept only if
     * '=' splits it into exactly two parts, so "a=1; b; c=x=y" stores only a, and a repeated name
     * keeps its last value.
     */
    public CookieMap(HashMap headers) {
        String cookieHeader = (String) headers.get("cookie");
        if (cookieHeader != null) {
            String[] cookiePairs = cookieHeader.split(";");
            for (String pair : cookiePairs) {
                String[] parts = pair.trim().split("=");
                if (parts.length == 2) {
                    this.cookies.put(parts[0], parts[1]);
                }
            }
        }
    }

    public final void verifyEmpty() {
        Iterator it = this.entries.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public final Iterator iterator() {
        return this.cookies.keySet().iterator();
    }
}
