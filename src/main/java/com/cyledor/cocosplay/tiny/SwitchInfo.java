/*
 * The insertion-ordered map makes replay call setters in first-recorded order; putting an existing
 * key replaces its arguments but keeps its place.
 */
package com.cyledor.cocosplay.tiny;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The switches set through CocosPlayTiny, recorded as setter name -> (parameter types, arguments)
 * and handed to the load activity in the Intent, which replays them in its own process.
 */
public class SwitchInfo implements Serializable {
    final LinkedHashMap<String, SwitchValue> switchValues = new LinkedHashMap<String, SwitchValue>();

    public void putSwitchValue(String name, SwitchValue value) {
        switchValues.put(name, value);
    }

    /**
     * The arguments of one setter call with their parameter types.
     */
    public static class SwitchValue implements Serializable {
        final Class[] types;
        /**
         * Serialising needs every argument to be serializable; types and values pair up by index,
         * as getMethod and invoke expect.
         */
        final Object[] values;

        public SwitchValue(Class[] types, Object[] values) {
            this.types = types;
            this.values = values;
        }
    }
}
