/*
 * Fills a grid with one cell per saved project, showing a reduced thumbnail of the project's
 * original image and a caption. The list given to the constructor is read only for ids and count.
 * getView reloads each row from the database through ProjectManager and decodes the stored Base64
 * image on every call. It reuses the cell passed in when there is one and inflates a new one
 * otherwise.
 */
package com.rz.perfect.photo.editor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rz.perfect.photo.editor.R;
import com.rz.perfect.photo.editor.database.ProjectManager;
import com.rz.perfect.photo.editor.utils.Project;

import java.util.ArrayList;

public class ProjectGridAdapter extends BaseAdapter {

	Context context;
	ProjectManager projectManager;
	ArrayList<Project> projects;

	public ProjectGridAdapter(Context context, ArrayList<Project> projects) {
		this.context = context;
		projectManager = new ProjectManager(this.context);
		this.projects = projects;


	}

	@Override
	public int getCount() {
		return projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list position, not the database row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Entries from the list carry only an id, so the row is fetched again to get its original
		// image; this opens and closes the database once for each bound cell.
		int id = projects.get(position).getId();
		Project project = projectManager.findProjectWithOriginal(id);
		// When the row no longer exists, the view is returned with its image and name cleared.
		if (project == null) {
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				convertView = layoutInflater.inflate(R.layout.project_grid_item, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.imgSourceImage)).setImageBitmap(null);
			((TextView) convertView.findViewById(R.id.txtProjectName)).setText("");

			return convertView;
		}

		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.project_grid_item, parent, false);
		}

		ImageView imgSource = convertView.findViewById(R.id.imgSourceImage);
		TextView txtProject = convertView.findViewById(R.id.txtProjectName);
		String original = project.getOriginalImage();

		Bitmap bitmap = null;

		if(original!=null) {
			byte[] decodedString = Base64.decode(original, Base64.DEFAULT);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of each dimension, so a 2000x1600 source becomes a 500x400
			// thumbnail, which keeps grid memory low.
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

		}
		// A null original leaves bitmap null, which clears any image left on a reused cell.
		imgSource.setImageBitmap(bitmap);
		// The caption is the localized project label, a space, then the row id, for example
		// "<label> 7".
		txtProject.setText(context.getString(R.string.str_project)+" "+project.getId());

		return convertView;
	}

}
