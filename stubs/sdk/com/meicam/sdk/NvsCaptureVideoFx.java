// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): an effect on the camera picture (beauty, a filter).
package com.meicam.sdk;

public class NvsCaptureVideoFx extends NvsFx {
    NvsCaptureVideoFx(String name) {
        super(name);
    }

    public String getBuiltinCaptureVideoFxName() {
        return name;
    }
}
