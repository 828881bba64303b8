package com.rz.perfect.photo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.rz.perfect.photo.editor.adapters.ProjectGridAdapter;
import com.rz.perfect.photo.editor.database.ProjectManager;
import com.rz.perfect.photo.editor.utils.Project;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The launcher screen: the saved projects in a grid, and a button that starts a new project from
 * a picked image.
 */
public class HomeScreen extends AppCompatActivity {

    GridView projectsGrid;
    Button newProjectButton;

    ProjectManager projectManager; //loads, stores and deletes projects

    //result of image pick
    ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onImagePicked(result)
            );

    // The picked image is stored as Base64 JPEG, the form ImageEdit decodes, and opened at once.
    private void onImagePicked(ActivityResult result) {
        Bitmap pickedBitmap = null;
        if (result.getResultCode() == RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri imageUri = result.getData().getData();
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                pickedBitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (pickedBitmap == null) {
            Toast.makeText(this, R.string.str_select_img, Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        openProject(projectManager.insertProject(encodedImage));
    }

    private void onNewProjectClicked(View view) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickLauncher.launch(pickIntent);
    }

    private void onProjectClicked(AdapterView<?> parent, View view, int position, long id) {
        openProject(((Project) parent.getItemAtPosition(position)).getId());
    }

    private boolean onProjectLongClicked(AdapterView<?> parent, View view, int position, long id) {
        projectManager.deleteProject(((Project) parent.getItemAtPosition(position)).getId());
        loadProjects();
        return true;
    }

    private void openProject(long projectId) {
        Intent intent = new Intent(this, ImageEdit.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
    }

    private void loadProjects() {
        projectsGrid.setAdapter(new ProjectGridAdapter(this, projectManager.getProjects()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        projectManager = new ProjectManager(this);
        projectsGrid = findViewById(R.id.gridProjects);
        projectsGrid.setOnItemClickListener(this::onProjectClicked);
        projectsGrid.setOnItemLongClickListener(this::onProjectLongClicked);
        newProjectButton = findViewById(R.id.btnNewProject);
        newProjectButton.setOnClickListener(this::onNewProjectClicked);
    }

    // Also runs when ImageEdit starts this screen again after saving, so the grid is always fresh.
    @Override
    protected void onResume() {
        super.onResume();
        loadProjects();
    }
}
