package com.rz.perfect.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.perfect.photo.editor.database.ProjectManager;
import com.rz.perfect.photo.editor.utils.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    final Application app = RuntimeEnvironment.getApplication();
    final ProjectManager store = new ProjectManager(app);

    static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    long storeProject() {
        return store.insertProject(Base64.encodeToString(jpeg(40, 40), Base64.DEFAULT));
    }

    HomeScreen home() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    static long openedProjectId(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), started.getComponent().getClassName());
        return started.getLongExtra("project_id", -1);
    }

    @Test
    public void gridShowsStoredProjects() {
        storeProject();
        long second = storeProject();
        GridView grid = home().findViewById(R.id.gridProjects);

        assertEquals(2, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals("Project " + second, ((TextView) item.findViewById(R.id.txtProjectName)).getText().toString());
        BitmapDrawable thumbnail = (BitmapDrawable) ((ImageView) item.findViewById(R.id.imgSourceImage)).getDrawable();
        assertEquals(10, thumbnail.getBitmap().getWidth());
    }

    @Test
    public void pickedImageBecomesAProjectAndOpensTheEditor() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg(60, 30));
        }
        HomeScreen home = home();
        home.findViewById(R.id.btnNewProject).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.str_select_img), ShadowToast.getTextOfLatestToast());
        assertTrue(store.getProjects().isEmpty());

        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Project project = store.getProjects().get(0);
        assertEquals(project.getId(), openedProjectId(home));
        byte[] stored = Base64.decode(store.findProjectById(project.getId()).getImage(), Base64.DEFAULT);
        assertEquals(60, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
    }

    @Test
    public void tapOpensThatProject() {
        storeProject();
        long second = storeProject();
        HomeScreen home = home();
        GridView grid = home.findViewById(R.id.gridProjects);

        grid.performItemClick(null, 1, 1);
        assertEquals(second, openedProjectId(home));
    }

    @Test
    public void longPressDeletesThatProject() {
        long first = storeProject();
        long second = storeProject();
        GridView grid = home().findViewById(R.id.gridProjects);

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertNull(store.findProjectById(first));
        assertNotNull(store.findProjectById(second));
        assertEquals(1, grid.getAdapter().getCount());
    }
}
