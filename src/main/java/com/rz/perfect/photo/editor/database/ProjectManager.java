/*
 * Gives the rest of the app one call per database operation. Each call opens a fresh
 * ProjectDatabase, runs one statement, closes it and sets the store field back to null. No
 * connection is kept between calls, so each call pays for its own open and close.
 */
package com.rz.perfect.photo.editor.database;

import android.content.Context;

import com.rz.perfect.photo.editor.utils.Project;

import java.util.ArrayList;

public class ProjectManager {
	Context context;
	ProjectDatabase store;

	public ProjectManager(Context context) {
		this.context = context;
	}

	public long insertProject(String modifiedImage) {
		// Stays 0 unless the insert runs. open either returns the same object or throws, so a
		// database failure arrives as an exception rather than as this default.
		long insertId = 0;
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			insertId = store.insertProject(modifiedImage);
			store.close();
			store = null;
		}
		return insertId;
	}

	public boolean deleteProject(int projectId) {
		boolean isDeleted = false;
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			isDeleted = store.deleteProject(projectId);
			store.close();
			store = null;
		}
		return isDeleted;
	}

	public ArrayList<Project> getProjects() {
		ArrayList<Project> projects = new ArrayList<Project>();
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			projects = store.queryAllProjects();
			store.close();
			store = null;
		}
		return projects;
	}

	/**
	 * Loads the modified image with the original left null; findProjectWithOriginal loads the
	 * reverse.
	 */
	public Project findProjectById(long projectId) {
		Project project = null;
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			project = store.queryModifiedProject(projectId);
			store.close();
			store = null;
		}

		return project;
	}

	public Project findProjectWithOriginal(int projectId) {
		Project project = null;
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			project = store.queryOriginalProject(projectId);
			store.close();
			store = null;
		}

		return project;
	}

	public boolean updateModifiedImage(long projectId, String modifiedImage) {
		boolean isUpdated = false;
		store = new ProjectDatabase(context);
		if (store.open() != null) {
			isUpdated = store.updateModifiedImage(projectId, modifiedImage);
			store.close();
			store = null;
		}
		return isUpdated;
	}
}
