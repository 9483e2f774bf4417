// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): the parameters an effect takes, with their ranges.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NvsFxDescription {
    /** One parameter: "paramName" and, for a number, "floatMinVal", "floatMaxVal", "floatDefVal". */
    public static class ParamInfoObject {
        final Map<String, Object> values = new HashMap<>();

        public String getString(String key) {
            Object value = values.get(key);
            return value == null ? "" : value.toString();
        }

        public double getFloat(String key) {
            Object value = values.get(key);
            return value instanceof Double ? (Double) value : 0;
        }
    }

    private final List<ParamInfoObject> params = new ArrayList<>();

    void addFloatParam(String name, double min, double max, double def) {
        ParamInfoObject param = new ParamInfoObject();
        param.values.put("paramName", name);
        param.values.put("floatMinVal", min);
        param.values.put("floatMaxVal", max);
        param.values.put("floatDefVal", def);
        params.add(param);
    }

    public List<ParamInfoObject> getAllParamsInfo() {
        return params;
    }
}
