// Stand-in for the Meicam editing SDK (com.meicam.sdk, not served): a timeline's picture size.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
