/*
 * Wraps one SQLite table of projects, each row holding an autoincrement id and two Base64 text
 * images, original and modified. open must run first: it creates the helper, which builds the
 * table on first use, and it sets the database field that every other method reads. close releases
 * that field. The queries return Project objects with only the requested image filled and the
 * other null, and a missing row comes back as null.
 */
package com.rz.perfect.photo.editor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.rz.perfect.photo.editor.utils.Project;

import java.util.ArrayList;

public class ProjectDatabase {

    SQLiteDatabase database;
    DatabaseHelper helper;
    Context context;

    ProjectDatabase(Context context) {
        this.context = context;
    }

    /**
     * Schema version 1; onUpgrade is empty, so raising the version leaves the existing table
     * unchanged.
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "photo_editor_db", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table projects"
                    + "(project_id integer primary key  autoincrement"
                    + ",original_image longtext,modified_image longtext);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /**
     * A new project starts with equal original and modified images. The returned row id comes from
     * SQLiteDatabase.insert, which yields -1 when the insert fails.
     */
    long insertProject(String modifiedImage) {
        ContentValues cv = new ContentValues();
        cv.put("original_image", modifiedImage);
        cv.put("modified_image", modifiedImage);
        return database.insert("projects", null, cv);
    }

    void close() {
        database.close();
    }

    boolean deleteProject(int projectId) {
        // The id is concatenated straight into the where clause, so 12 gives "project_id=12". true
        // means at least one row matched.
        String where = "project_id" + "=" + projectId;

        return database.delete("projects", where, null) > 0;

    }

    /**
     * Only ids are read, so each Project in the list carries no image. An empty table gives an
     * empty list. A query error is printed rather than thrown, and the rows collected so far are
     * returned.
     */
    ArrayList<Project> queryAllProjects() {
        ArrayList<Project> projects = new ArrayList<Project>();
        try {
            Cursor cur = database.query("projects",
                    new String[]{"project_id"}, null, null, null,
                    null, null);
            cur.moveToFirst();
            if (!cur.isAfterLast()) {
                do {
                    Project project = new Project(cur.getInt(0));
                    projects.add(project);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return projects;
    }

    Project queryModifiedProject(long projectId) {
        Project project = null;
        Cursor cur = null;

        try {
            cur = database.query("projects", new String[]{
                    "project_id",
                    "modified_image"},
                    "project_id" + "=" + projectId, null, null, null,
                    null);
            cur.moveToFirst();
            if (!cur.isAfterLast()) {

                // The original-image slot is left null here; queryOriginalProject fills the other
                // slot instead.
                project = new Project(cur.getInt(0), null, cur.getString(1));

            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The close in the try block is skipped when an exception is thrown, so the cursor is
            // closed here instead.
            if (cur != null) cur.close();
        }

        return project;
    }

    Project queryOriginalProject(int projectId) {
        Project project = null;
        Cursor cur = null;

        try {
            cur = database.query("projects", new String[]{
                    "project_id",
                    "original_image"},
                    "project_id" + "=" + projectId, null, null, null,
                    null);
            cur.moveToFirst();
            if (!cur.isAfterLast()) {

                project = new Project(cur.getInt(0), cur.getString(1), null);

            }
            cur.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cur != null) cur.close();
        }

        return project;
    }

    /**
     * Returns this so that open can be chained with a query; an open failure is thrown as
     * SQLiteException.
     */
    ProjectDatabase open() throws SQLiteException {
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    boolean updateModifiedImage(long projectId, String modifiedImage) {
        ContentValues values = new ContentValues();
        values.put("modified_image", modifiedImage);

        String where = "project_id" + "=" + projectId;

        // Only the modified column changes, and the original stays as first inserted; false when
        // no row has this id.
        return database.update("projects", values, where, null) > 0;
    }
}
