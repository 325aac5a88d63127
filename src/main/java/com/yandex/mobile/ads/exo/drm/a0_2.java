package com.yandex.mobile.ads.exo.drm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util3.FieldInfo;

/**
 * The app's own static that the shrinker moved into this package (not part of the ads SDK): builds
 * a record encoder's descriptor chain.
 */
public final class a0_2 {
    private a0_2() {
    }

    /**
     * Returns the fields of the chain innermost first. Every field must carry its message type,
     * and the numbers must run 1, 2, 3... with the nesting depth.
     */
    public static List<FieldInfo> a(Object chain) {
        List<FieldInfo> fields = new ArrayList<>();
        for (FieldInfo field = (FieldInfo) chain; field != null; field = field.inner) {
            fields.add(0, field);
        }
        for (int i = 0; i < fields.size(); i++) {
            FieldInfo field = fields.get(i);
            if (field.messageType == null || field.number != i + 1) {
                throw new IllegalArgumentException("Field at depth " + (i + 1) + " has number "
                        + field.number + (field.messageType == null ? " and no message type" : ""));
            }
        }
        return Collections.unmodifiableList(fields);
    }
}
