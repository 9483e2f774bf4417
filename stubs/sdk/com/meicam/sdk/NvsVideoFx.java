// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): an effect on a video clip (a filter, a packaged effect).
package com.meicam.sdk;

public class NvsVideoFx extends NvsFx {
    NvsVideoFx(String name) {
        super(name);
    }
}
