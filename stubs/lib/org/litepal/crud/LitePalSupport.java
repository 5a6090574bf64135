// Stand-in for LitePal (org.litepal.guolindev:core): base class of stored models; save() keeps the object in an in-memory table per class.
package org.litepal.crud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePalSupport {
    private static final Map<Class<?>, List<LitePalSupport>> tables = new HashMap<>();

    /**
     * Always true, unlike LitePal, which returns false when writing fails.
     */
    public boolean save() {
        synchronized (tables) {
            List<LitePalSupport> rows = tables.get(getClass());
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(getClass(), rows);
            }
            for (LitePalSupport row : rows) {
                if (row == this) {
                    return true;
                }
            }
            rows.add(this);
            return true;
        }
    }
}
