/*
 * Checks ProjectManager on the Robolectric application context, and each test relies on the store
 * being empty when it starts. The inserted string comes back as the image from findProjectById and
 * as the original from findProjectWithOriginal. getProjects leaves the image null, and
 * findProjectById leaves the original null. updateModifiedImage replaces only the image. An
 * unknown id such as 99 yields null or false and changes no row.
 */
package com.rz.perfect.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rz.perfect.photo.editor.database.ProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectManagerTest {

    @Test
    public void storesUpdatesAndDeletesProjects() {
        ProjectManager store = new ProjectManager(RuntimeEnvironment.getApplication());
        long first = store.insertProject("first");
        long second = store.insertProject("second");

        assertEquals(2, store.getProjects().size());
        // Rows come back in insertion order, so the second insert sits at index 1.
        assertEquals(second, store.getProjects().get(1).getId());
        assertNull(store.getProjects().get(0).getImage());

        assertTrue(store.updateModifiedImage(first, "edited"));
        assertEquals("edited", store.findProjectById(first).getImage());
        assertNull(store.findProjectById(first).getOriginalImage());
        // The original keeps its inserted value after the edit. This lookup and deleteProject take
        // an int, hence the casts from the long that insertProject returns.
        assertEquals("first", store.findProjectWithOriginal((int) first).getOriginalImage());

        assertTrue(store.deleteProject((int) first));
        assertNull(store.findProjectById(first));
        assertEquals(1, store.getProjects().size());
        assertEquals("second", store.findProjectById(second).getImage());
    }

    @Test
    public void unknownIdFindsNothingAndChangesNothing() {
        ProjectManager store = new ProjectManager(RuntimeEnvironment.getApplication());
        store.insertProject("kept");

        assertNull(store.findProjectById(99));
        assertNull(store.findProjectWithOriginal(99));
        assertFalse(store.updateModifiedImage(99, "x"));
        assertFalse(store.deleteProject(99));
        assertEquals(1, store.getProjects().size());
    }
}
