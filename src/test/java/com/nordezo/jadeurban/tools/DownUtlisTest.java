/*
 * Checks DownUtlis, which downloads an APK from the shop server into external storage behind a
 * progress dialog. It hands the file to the package installer only when the archive's signature
 * matches the installed app's. ShopRule serves a 3000-byte body, and archiveSignedBy sets both
 * signatures through Robolectric's package manager. Each test then follows one path: an accepted
 * update gets installed, a foreign signature gets deleted, or a missing network is refused with a
 * toast.
 */
package com.nordezo.jadeurban.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.ShopRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownUtlisTest {

    @Rule
    public ShopRule shop = new ShopRule();

    private Activity activity;
    private File apk;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Where the download is expected to land, and the path the archive's package info is
        // registered under.
        apk = new File(Environment.getExternalStorageDirectory(), "Jade Urban.apk");
        // 3000 NUL chars turned into 'x', so the body is 3000 bytes and the saved file's length
        // can be checked against it.
        shop.reply("download/app.apk", new String(new char[3000]).replace('\0', 'x'));
    }

    /** The installed app is signed "0a0b"; the downloaded archive reads as this package signed so. */
    private void archiveSignedBy(String signature) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        // Registered under the apk's absolute path, so asking for the archive info of that file
        // returns this signature.
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    private String progress() {
        // Reads the percentage line of the newest dialog, which is the progress dialog once a
        // download runs.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipTextView)).getText().toString();
    }

    @Test
    public void acceptedUpdateIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        archiveSignedBy("0a0b");
        // upDataDialog only asks; nothing downloads until the positive button is clicked.
        new DownUtlis(activity, "Jade Urban.apk").upDataDialog("http://shop.example/download/app.apk", "Faster search");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Faster search", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
        ask.findViewById(R.id.btn_pos).performClick();

        // The download runs apart from the test thread, so this waits for the install start. It
        // then idles the main looper so that posted progress and dismiss steps run before the
        // checks.
        shop.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The whole 3000-byte body was written to disk.
        assertEquals(3000, apk.length());
        assertEquals("100%", progress());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileSignedOtherwiseIsDeletedNotInstalled() throws Exception {
        archiveSignedBy("0c0d");
        // downFile starts downloading at once, with no question asked.
        new DownUtlis(activity, "Jade Urban.apk").downFile("http://shop.example/download/app.apk");
        // Waits until progress reads 100% and the file is gone. The sleep then gives a late
        // install start time to appear before checking that none came.
        shop.await(() -> ShadowDialog.getLatestDialog() != null && "100%".equals(progress()) && !apk.exists());
        Thread.sleep(100);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void withoutNetworkOneToastAndNoDownload() throws Exception {
        // A null active network means there is no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new DownUtlis(activity, "Jade Urban.apk").downFile("http://shop.example/download/app.apk");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        // Leaves time for any request to reach the server before checking that none came.
        Thread.sleep(200);
        assertNull(shop.seen("download/app.apk"));
    }
}
