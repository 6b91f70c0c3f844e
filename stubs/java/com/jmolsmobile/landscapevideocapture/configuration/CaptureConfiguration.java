// Stand-in for the LandscapeVideoCapture recorder's settings, passed to it as an Intent extra;
// the stand-in records no real video, so they change nothing.
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
                                PredefinedCaptureConfigurations.CaptureQuality quality, int maxDurationSecs, int maxFilesizeMb) {
    }
}
