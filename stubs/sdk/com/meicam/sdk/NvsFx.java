// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): an effect and its parameters, kept as
// the code sets them; nothing is rendered.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsFx {
    final String name;
    final Map<String, Double> floatVals = new HashMap<>();

    NvsFx(String name) {
        this.name = name;
    }

    public void setFloatVal(String param, double value) {
        floatVals.put(param, value);
    }

    public double getFloatVal(String param) {
        Double value = floatVals.get(param);
        return value == null ? 0 : value;
    }
}
