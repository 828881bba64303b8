package com.rz.perfect.photo.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.rz.perfect.photo.editor.database.ProjectManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    // quadrant colours TL, TR, BL, BR of a 40x24 image, shown at full size
    private static final int[] QUAD = {0xFFC83232, 0xFF32C832, 0xFF3232C8, 0xFFDCDCDC};
    private final Application app = RuntimeEnvironment.getApplication();
    private long id;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider caches its roots statically; each test has a new external files dir
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Bitmap b = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint();
        for (int q = 0; q < 4; q++) {
            paint.setColor(QUAD[q]);
            canvas.drawRect(q % 2 * 20, q / 2 * 12, q % 2 * 20 + 20, q / 2 * 12 + 12, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        id = new ProjectManager(app).insertProject(Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
    }

    private ImageEdit open(long projectId) {
        return Robolectric.buildActivity(ImageEdit.class,
                new Intent(app, ImageEdit.class).putExtra("project_id", projectId)).setup().get();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap click(ImageEdit a, View button) {
        button.performClick();
        shadowOf(getMainLooper()).idle();
        return shown(a.sourceImageView);
    }

    private static Bitmap pick(ImageEdit a, View button, int position) {
        button.performClick();
        a.popupListView.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        return shown(a.sourceImageView);
    }

    private static int at(Bitmap b, int q) {
        return b.getPixel(q % 2 * 20 + 10, q / 2 * 12 + 6);
    }

    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 24);
        }
    }

    @Test
    public void opensProjectOrReturnsHome() {
        Bitmap b = shown(open(id).sourceImageView);
        assertEquals(40, b.getWidth());
        assertEquals(24, b.getHeight());
        ImageEdit a = open(id + 100);
        assertEquals("Error decoding image.", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void invertInvertsColours() {
        ImageEdit a = open(id);
        Bitmap b = click(a, a.invertButton);
        for (int q = 0; q < 4; q++) {
            assertNear(QUAD[q] ^ 0xFFFFFF, at(b, q));
        }
    }

    @Test
    public void boostRedRaisesRedOnly() {
        ImageEdit a = open(id);
        int before = at(shown(a.sourceImageView), 2);
        int after = at(pick(a, a.boostColorButton, 0), 2);
        assertEquals(Math.min(255, 2 * Color.red(before)), Color.red(after));
        assertEquals(before & 0xFF00FFFF, after & 0xFF00FFFF);
    }

    @Test
    public void reflectMakesImageTaller() {
        ImageEdit a = open(id);
        Bitmap b = click(a, a.reflectButton);
        assertEquals(40, b.getWidth());
        assertEquals(24 + 4 + 12, b.getHeight());
    }

    @Test
    public void rotateAppliesPreviewOrCancels() {
        ImageEdit a = open(id);
        for (boolean apply : new boolean[]{true, false}) {
            Bitmap before = shown(a.sourceImageView);
            a.rotateButton.performClick();
            shadowOf(a.rotationSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.rotationSeekBar, 90, true);
            Bitmap preview = shown(a.rotateImageView);
            assertEquals(before.getHeight(), preview.getWidth());
            assertEquals(before.getWidth(), preview.getHeight());
            (apply ? a.applyRotationButton : a.cancelRotationButton).performClick();
            assertFalse(a.popupWindow.isShowing());
            assertSame(apply ? preview : before, shown(a.sourceImageView));
        }
        assertNear(QUAD[2], at(shown(a.sourceImageView), 0));
    }

    @Test
    public void watermarkNeedsTextThenDrawsIt() {
        ImageEdit a = open(id);
        Bitmap before = shown(a.sourceImageView);
        a.watermarkButton.performClick();
        assertEquals(11, a.watermarkColorSpinner.getCount());
        a.watermarkSizeInput.setText("20");
        a.applyWatermarkButton.performClick();
        assertEquals(app.getString(R.string.str_plz_enter), ShadowToast.getTextOfLatestToast());
        assertTrue(a.popupWindow.isShowing());
        a.watermarkTextInput.setText("WM");
        a.watermarkColorSpinner.setSelection(7);
        a.applyWatermarkButton.performClick();
        assertFalse(a.popupWindow.isShowing());
        Bitmap b = shown(a.sourceImageView);
        int[] px = new int[40 * 24];
        b.getPixels(px, 0, 40, 0, 0, 40, 24);
        int magenta = 0;
        for (int p : px) {
            magenta += p == Color.MAGENTA ? 1 : 0;
        }
        assertTrue(magenta > 0);
        assertFalse(b.sameAs(before));
    }

    @Test
    public void flipFollowsDirectionNames() {
        ImageEdit a = open(id);
        String[] names = app.getResources().getStringArray(R.array.dir_names);
        assertEquals("Vertical", names[0]);
        assertNear(QUAD[2], at(pick(a, a.flipButton, 0), 0));
        assertEquals("Horizontal", names[1]);
        assertNear(QUAD[3], at(pick(a, a.flipButton, 1), 0));
    }

    @Test
    public void cropSendsFileUriAndTakesResult() {
        ImageEdit a = open(id);
        a.cropButton.performClick();
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        assertEquals("com.rz.perfect.photo.editor.fileprovider", crop.getData().getAuthority());
        Bitmap cropped = Bitmap.createBitmap(10, 12, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(10, shown(a.sourceImageView).getWidth());
        assertEquals(12, shown(a.sourceImageView).getHeight());
    }

    @Test
    public void hideButtonsTogglePanels() {
        ImageEdit a = open(id);
        for (View[] pair : new View[][]{{a.hideLeftPanelButton, a.leftPanel}, {a.hideRightPanelButton, a.rightPanel}}) {
            pair[0].performClick();
            assertEquals(View.GONE, pair[1].getVisibility());
            pair[0].performClick();
            assertEquals(View.VISIBLE, pair[1].getVisibility());
        }
    }

    @Test
    public void menuAppliesUndoesSavesSharesAndGoesHome() {
        ImageEdit a = open(id);
        ProjectManager store = new ProjectManager(app);
        String stored = store.findProjectById(id).getImage();
        Bitmap inverted = click(a, a.invertButton);
        shadowOf(a).clickMenuItem(R.id.menu_apply);
        click(a, a.grayscaleButton);
        shadowOf(a).clickMenuItem(R.id.menu_undo);
        assertSame(inverted, shown(a.sourceImageView));
        shadowOf(a).clickMenuItem(R.id.menu_save);
        assertNotEquals(stored, store.findProjectById(id).getImage());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(a).clickMenuItem(R.id.menu_share);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(storage, request.requestedPermissions);
        shadowOf(a).getNextStartedActivity(); // the system's permission dialog
        a.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.str_permission_denied), ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(storage);
        shadowOf(a).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rz.perfect.photo.editor.fileprovider", uri.getAuthority());

        stored = store.findProjectById(id).getImage();
        click(a, a.invertButton);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertNotEquals(stored, store.findProjectById(id).getImage());
        assertTrue(a.isFinishing());
        assertEquals(HomeScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
