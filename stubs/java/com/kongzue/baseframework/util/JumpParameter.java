// Stand-in for Kongzue BaseFramework's JumpParameter: the named values one page hands to the
// page it opens, and the reply that page hands back.
package com.kongzue.baseframework.util;

import java.util.HashMap;
import java.util.Map;

public class JumpParameter {
    private final Map<String, Object> values = new HashMap<>();

    public JumpParameter put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The value as text, or "" when there is none. */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
