package com.jmolsmobile.landscapevideocapture.configuration;

// Stand-in for the LandscapeVideoCapture recorder's preset sizes and qualities.
public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_480P
    }

    public enum CaptureQuality {
        HIGH
    }
}
