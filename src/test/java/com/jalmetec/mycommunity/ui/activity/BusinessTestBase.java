package com.jalmetec.mycommunity.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.mycommunity.BackendTestBase;
import com.jalmetec.mycommunity.utils.SharePreferenceUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The business screens' tests: signed in as u1 (community c1), with helpers to read what a screen shows. */
public abstract class BusinessTestBase extends BackendTestBase {

    @Before
    public void signIn() {
        signIn("u1");
    }

    /** A user's tap; the main looper then runs, as between two real taps (ButterKnife drops a click that follows another one before it has). */
    protected static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data rows of a list, without its header and footer rows. */
    protected static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The texts a view shows (visible TextViews, depth first), joined by "|". */
    protected static String texts(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** A list row as its adapter draws it; the position counts header rows, as item clicks do. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Clicks the first visible view under root whose text is the given one. */
    protected static boolean click(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static boolean clickInDialog(String text) {
        return click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** A device with a camera and its permissions, whose camera leaves a photo at the app's picture path. */
    protected static File cameraWithPhoto() throws Exception {
        File dir = Files.createTempDirectory("pics").toFile();
        SharePreferenceUtils.setBasePicPath(dir.getAbsolutePath() + "/");
        File photo = new File(dir, "image.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return photo;
    }

    /** The camera the screen started returns with its photo taken. */
    protected static void cameraReturns(Activity screen) {
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }
}
