// Stand-in for the LandscapeVideoCapture recorder (a camera device): "records" at once, writing a
// small file at the given output path (or in the app's cache dir when none is given), and returns its path.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoCaptureActivity extends Activity {
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (path == null || path.length() == 0) {
            path = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4").getPath();
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(new byte[1024]);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, path));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
