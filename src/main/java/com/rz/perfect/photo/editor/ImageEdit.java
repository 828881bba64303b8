/*
 * Loads one stored project image, lets the user run effects on it, and writes the result back.
 * onCreate decodes the project's Base64 image into currentBitmap and savedBitmap and wires every
 * panel button. Each handler re-reads the bitmap shown in sourceImageView, then opens a popup,
 * calls ImageEffects directly, or starts ImageFilterTask with a numeric effect id that
 * doInBackground maps to an ImageEffects call. savedBitmap is the undo point and moves forward on
 * Apply and Save. Saving re-encodes currentBitmap as JPEG and Base64 into the project store, while
 * sharing and cropping first write it to a temporary JPEG exposed through FileProvider.
 */
package com.rz.perfect.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rz.perfect.photo.editor.database.ProjectManager;
import com.rz.perfect.photo.editor.utils.ImageEffects;
import com.rz.perfect.photo.editor.utils.PremiumSetup;
import com.rz.perfect.photo.editor.utils.Project;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps all editing state in fields shared by the click handlers, the popups and the background
 * task. Each step reads and replaces currentBitmap instead of passing bitmaps between methods.
 */
public class ImageEdit extends AppCompatActivity {



    Toolbar toolbar;
    /**
     * Shows which effect or action ran last. Handlers set it before the background work starts, so
     * the label can change before the image does.
     */
    TextView effectNameView;
    /**
     * Displays the working image and serves as the source that most handlers read back. Each
     * update in this class goes through setImageBitmap, which keeps the BitmapDrawable casts in
     * the handlers valid.
     */
    ImageView sourceImageView;

    //image effects buttons
    Button highlightButton, invertButton, grayscaleButton, gammaButton, filterButton, sepiaButton, depthButton, contrastButton, gaussianButton, sharpenButton,
            removeMeanButton, boostColorButton, tintButton, fleaButton, blackFilterButton, snowButton, saturateButton, hueButton;

    //image side panels
    ScrollView leftPanel;
    /**
     * Switches leftPanel between VISIBLE and GONE.
     */
    ImageButton hideLeftPanelButton;

    ScrollView rightPanel;
    ImageButton hideRightPanelButton;

    //right panel editing buttons
    Button rotateButton, roundCornersButton, watermarkButton, flipButton, reflectButton, cropButton, smoothButton, embossButton, engraveButton;

    /**
     * cropImage and shareImage both assign it and each call replaces it. onCropResult deletes
     * whichever file it points to when the crop screen returns.
     */
    File tempFile; //temp file for shared or cropped image
    /**
     * The read and write storage permissions are checked and requested together before sharing,
     * under request code 200.
     */
    final String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    final String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Gives a day_month_year stamp for temp file names. Several files made on the same day still
     * differ, because File.createTempFile adds its own unique part.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy", Locale.getDefault());
    private static final Logger logger = LoggerFactory.getLogger(ImageEdit.class);
    /**
     * Loaded once in onCreate from a bundled font asset and passed to each watermark call.
     */
    Typeface typeface; //for watermark font type


    // colors list for spinner
    private final int[] colorPalette = new int[]{
            Color.BLACK,   //0
            Color.BLUE,    //1
            Color.CYAN,    //2
            Color.DKGRAY,  //3
            Color.GRAY,    //4
            Color.GREEN,   //5
            Color.LTGRAY,  //6
            Color.MAGENTA, //7
            Color.RED,     //8
            Color.WHITE,   //9
            Color.YELLOW   //10
    };

    /**
     * Only one popup is tracked at a time. Each show method replaces this field, so a dismiss call
     * acts on the popup that was opened most recently.
     */
    PopupWindow popupWindow; //Popup for list of filters, rotate etc
    ListView popupListView; //Popup list items view
    ArrayAdapter<String> popupListAdapter;
    /**
     * Preview inside the rotate popup. It holds the rotated copy that onApplyRotation adopts.
     */
    ImageView rotateImageView;
    /**
     * Each move the user makes redraws the preview from currentBitmap at the new position.
     */
    SeekBar rotationSeekBar;
    Button applyRotationButton, cancelRotationButton; //rotation popup buttons

    //Dialog and Watermark dialog components
    EditText watermarkTextInput, watermarkSizeInput;
    CheckBox underlineCheckBox;
    Spinner watermarkColorSpinner;
    Button applyWatermarkButton, cancelWatermarkButton;

    /**
     * currentBitmap is the working image that effects replace. savedBitmap is the last accepted
     * state that undo returns to; it is set at load, on Apply and on Save.
     */
    Bitmap currentBitmap,savedBitmap;

    ProjectManager projectStore; //loads and saves projects

    /**
     * Read from the "project_id" extra, with 0 as the default. The same id is used when the image
     * is saved back.
     */
    long projectId; //id of project being edited

    /**
     * Looked up once in onCreate. If the project or its image is null, the user is sent back to
     * HomeScreen.
     */
    Project project;


    @Override
    public void onBackPressed() {
        // Writes currentBitmap to the store before leaving, so effects that were never applied are
        // saved as well. This relies on onCreate having decoded an image.
        saveProjectImage();
        finish();
        PremiumSetup.onHappyMoment(this, 555);
        // Starts HomeScreen explicitly after finish(), so leaving this screen opens HomeScreen
        // rather than whatever lies below in the back stack.
        startActivity(new Intent(ImageEdit.this, HomeScreen.class));

    }

    // Snow effect logic
    private void onSnowClicked(View view) {
        // The null check only confirms that an image was loaded. The effect itself works on the
        // bitmap read back from the view on the next line.
        if (currentBitmap != null) {

            // Makes the task start from exactly what is on screen. The cast requires the view to
            // hold a BitmapDrawable.
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

            effectNameView.setText(R.string.str_snow);

            // In ImageFilterTask, effect id 17 maps to ImageEffects.snow. The view changes only
            // when the task's onPostExecute runs.
            new ImageFilterTask().execute(17);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    // Sepia tone list select event
    private void onSepiaToneSelected(AdapterView<?> parent, View view, int position, long id) {

        // The popup closes before the choice is acted on, so it is gone even if the position
        // matches no tone.
        popupWindow.dismiss();

        // List positions map to effect ids: 0 to 25, 1 to 26 and 2 to 27. Any other position
        // starts no task and leaves the image unchanged.
        if (position == 0) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

            new ImageFilterTask().execute(25);

        } else if (position == 1) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

            new ImageFilterTask().execute(26);

        } else if (position == 2) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

            new ImageFilterTask().execute(27);
        }

    }

    // Saturate effect logic

    private void onSaturateClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

            effectNameView.setText(R.string.str_saturate);

            // Effect id 18 runs ImageEffects.saturate.
            new ImageFilterTask().execute(18);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    // Watermark apply logic
    private void onWatermarkApplied(View view) {
        // Takes the displayed image as the base before the dialog fields are read.
        currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();

        String watermarkText = watermarkTextInput.getText().toString();
        String textSize = watermarkSizeInput.getText().toString();
        boolean isUnderline = underlineCheckBox.isChecked();
        // The spinner position indexes colorPalette directly, so the spinner entries must be in
        // the same order, positions 0 to 10. For example, position 8 gives Color.RED.
        int textColor = colorPalette[watermarkColorSpinner.getSelectedItemPosition()];
        // Both the text and the size must be non-empty; otherwise the dialog stays open and a
        // prompt appears. The size text is converted with Integer.parseInt.
        if (watermarkText.length() > 0 && textSize.length() > 0) {
            popupWindow.dismiss();
            // The watermark is drawn synchronously on the UI thread, not through ImageFilterTask,
            // so the view updates on the next line.
            currentBitmap = ImageEffects.watermark(currentBitmap, watermarkText, typeface, textColor,
                    Integer.parseInt(textSize), isUnderline);
            sourceImageView.setImageBitmap(currentBitmap);

        } else {
            showMessage(R.string.str_plz_enter);
        }
    }

    //hue effect

    private void onHueClicked(View view) {
        if (currentBitmap != null) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_hue);
            // Effect id 19 runs ImageEffects.hue with 3 as its argument. When no image is loaded,
            // the click is ignored without a message.
            new ImageFilterTask().execute(19);
        }
    }

    //cancel watermark dialog
    private void onWatermarkCancelled(View view) {
        popupWindow.dismiss();
        // The dialog changes the main view only when applied, so this re-shows the base that was
        // taken when the dialog opened.
        sourceImageView.setImageBitmap(currentBitmap);
    }

    //highlight button logic
    private void onHighlightClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_highlight);
            // Effect id 1 runs ImageEffects.highlight.
            new ImageFilterTask().execute(1);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //button to show or hide right panel
    private void toggleRightPanel(View view) {
        // A GONE panel becomes VISIBLE; a panel in any other state, including INVISIBLE, becomes
        // GONE.
        rightPanel.setVisibility(rightPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    //rotate button
    private void onRotateClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            // currentBitmap must be set before this call, because the dialog uses it for the
            // preview and as the base for every angle.
            showRotateDialog();
            effectNameView.setText(R.string.str_rotate);

        } else {
            showMessage(R.string.str_select_img);
        }
    }
    //round corners button
    private void onRoundCornersClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_round_corners);
            // Effect id 13 runs ImageEffects.roundCorners.
            new ImageFilterTask().execute(13);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //watermark dialog logic
    private void onWatermarkClicked(View view) {
        if (currentBitmap != null) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            // The apply handler of the dialog reads the view again, so the bitmap taken here only
            // matters to the cancel handler.
            showWatermarkDialog();
            effectNameView.setText(R.string.str_watermark);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //logic of flip button and submenu list
    private void onFlipClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            popupListView = null;
            popupListAdapter = null;
            // The flip itself runs in onDirectionSelected, directly rather than through
            // ImageFilterTask.
            showDirectionPicker();
            effectNameView.setText(R.string.str_flip);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //reflect button logic
    private void onReflectClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_reflect);
            // Effect id 20 runs ImageEffects.reflection.
            new ImageFilterTask().execute(20);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    // crop button logic
    private void onCropClicked(View view) {
        if (currentBitmap != null) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            popupListView = null;
            popupListAdapter = null;
            // cropImage writes currentBitmap to a temp file, so currentBitmap must be refreshed
            // just before this call. The cropped result comes back through cropLauncher.
            cropImage();
        } else {
            showMessage(R.string.str_select_img);
        }
    }
    //smooth effect
    private void onSmoothClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_smooth);
            // Effect id 10 runs ImageEffects.smooth.
            new ImageFilterTask().execute(10);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //emboss effect
    private void onEmbossClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_emboss);
            // Effect id 11 runs ImageEffects.emboss.
            new ImageFilterTask().execute(11);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //Engrave effect
    private void onEngraveClicked(View view) {
        if (currentBitmap != null) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_engrave);
            // Effect id 12 runs ImageEffects.engrave.
            new ImageFilterTask().execute(12);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //invert logic
    private void onInvertClicked(View view) {
        if (currentBitmap != null) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_invert);
            // Effect id 2 runs ImageEffects.invert.
            new ImageFilterTask().execute(2);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //gray scale
    private void onGrayscaleClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_grayscale);
            // Effect id 3 runs ImageEffects.grayscale.
            new ImageFilterTask().execute(3);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    // method to create temp image file for crop etc
    private File createImageFile() throws IOException {
        String dateStamp = dateFormat.format(new Date());
        // The prefix is "IMG_" plus the date stamp. File.createTempFile adds a unique part between
        // the prefix and the ".jpg" suffix and creates the file empty on disk.
        String imageFileName = "IMG_" + dateStamp;
        // Uses the app's own pictures folder. If getExternalFilesDir returns null, createTempFile
        // falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    //gamma effect
    private void onGammaClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_gamma);
            // Effect id 4 runs ImageEffects.gamma with 1.8 for each of its three numeric
            // arguments.
            new ImageFilterTask().execute(4);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //result of crop
    ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onCropResult(result)
            );
    /**
     * The launcher that calls this is assigned in a field initializer, so it is registered before
     * the activity starts, as registerForActivityResult requires. If no data intent or extras come
     * back, the image and the label stay as they were.
     */
    private void onCropResult(ActivityResult result) {
        // With return-data set, the crop result arrives as a Bitmap in the "data" extra, not in
        // the temp file. The temp file is deleted once the crop screen returns, even when cancelled.
        if (result.getData() != null && result.getData().getExtras() != null) {
            Bundle extras = result.getData().getExtras();
            Bitmap croppedBitmap = extras.getParcelable("data");
            if (croppedBitmap != null) {
                // Only the returned bitmap is adopted. savedBitmap is untouched, so undo still
                // reverts the crop.
                currentBitmap = croppedBitmap;
                sourceImageView.setImageBitmap(croppedBitmap);
                effectNameView.setText(R.string.str_crop);
            }
        }
        if (tempFile != null) tempFile.delete();
    }

    //color filter
    private void onFilterClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            popupListView = null;
            popupListAdapter = null;
            // The filter is chosen in onFilterOptionSelected once the user taps an entry in the
            // list.
            showColorFilterPicker();
            effectNameView.setText(R.string.str_color_filter);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //toggle left panel
    private void toggleLeftPanel(View view) {
        leftPanel.setVisibility(leftPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    //sepia effect, shows tone colors
    private void onSepiaClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            popupListView = null;
            popupListAdapter = null;
            // The tone is chosen in onSepiaToneSelected from the tapped list position.
            showSepiaTonePicker();
            effectNameView.setText(R.string.str_sepia);
        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //Gaussian effect
    private void onGaussianClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_gaussian);
            // Effect id 7 runs ImageEffects.gaussianBlur.
            new ImageFilterTask().execute(7);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //depth effect
    private void onDepthClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_depth);
            // Effect id 5 runs ImageEffects.colorDepth with 32.
            new ImageFilterTask().execute(5);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //sharpen effect
    private void onSharpenClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_sharpen);
            // Effect id 8 runs ImageEffects.sharpen with 11.0.
            new ImageFilterTask().execute(8);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //contrast effect
    private void onContrastClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_contrast);
            // Effect id 6 runs ImageEffects.contrast with 50.0.
            new ImageFilterTask().execute(6);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //remove mean
    private void onRemoveMeanClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_mean_removal);
            // Effect id 9 runs ImageEffects.meanRemoval.
            new ImageFilterTask().execute(9);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    // boost color list select event
    private void onBoostColorOptionSelected(AdapterView<?> parent, View view, int position, long id) {

        // Dismisses first and reads the view once, for every position.
        popupWindow.dismiss();
        currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();


        // Positions 0, 1 and 2 become effect ids 28, 29 and 30. These call ImageEffects.boostColor
        // with 1, 2 or 3 and 100.0F. Any other position starts no task.
        if (position == 0) {

            new ImageFilterTask().execute(28);

        } else if (position == 1) {

            new ImageFilterTask().execute(29);

        } else if (position == 2) {
            new ImageFilterTask().execute(30);

        }

    }

    //boost color logic
    private void onBoostColorClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            popupListView = null;
            popupListAdapter = null;
            // The list opens as a dropdown under boostColorButton, and the tapped entry is handled
            // by onBoostColorOptionSelected.
            showColorMajorPicker();
            effectNameView.setText(R.string.str_boost_color);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //filter list select event
    private void onFilterOptionSelected(AdapterView<?> parent, View view, int position, long id) {

        popupWindow.dismiss();

        // Positions 0, 1 and 2 give ids 21, 22 and 23. Every other position falls through to the
        // last branch and id 24, so position 3, or any later entry, applies the fourth filter.
        // Each branch reads the view again before starting.
        if (position == 0) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            new ImageFilterTask().execute(21);

        } else if (position == 1) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            new ImageFilterTask().execute(22);

        } else if (position == 2) {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            new ImageFilterTask().execute(23);

        } else {
            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            new ImageFilterTask().execute(24);
        }
    }

    //tint logic
    private void onTintClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_tint);
            // Effect id 14 runs ImageEffects.tint with 50.
            new ImageFilterTask().execute(14);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //flip direction select event
    private void onDirectionSelected(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();

        currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
        // The list position is shifted by one before the call. The first entry, position 0, passes
        // 1; the second passes 2.
        currentBitmap = ImageEffects.flip(currentBitmap, position + 1);
        // The flip runs synchronously on the UI thread, so the view updates at once.
        sourceImageView.setImageBitmap(currentBitmap);

    }

    //flea effect
    private void onFleaClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_flea);
            // Effect id 15 runs ImageEffects.flea.
            new ImageFilterTask().execute(15);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //apply rotation
    private void onApplyRotation(View view) {
        popupWindow.dismiss();
        // Adopts the rotated preview. If the seek bar was never moved, the preview still holds
        // currentBitmap, so nothing changes.
        currentBitmap = ((BitmapDrawable) rotateImageView.getDrawable()).getBitmap();
        sourceImageView.setImageBitmap(currentBitmap);
    }

    //Black Filter effect
    private void onBlackFilterClicked(View view) {
        if (currentBitmap != null) {

            currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
            effectNameView.setText(R.string.str_black_filter);
            // Effect id 16 runs ImageEffects.blackFilter.
            new ImageFilterTask().execute(16);

        } else {
            showMessage(R.string.str_select_img);
        }
    }

    //cancel rotation logic
    private void onCancelRotation(View view) {
        popupWindow.dismiss();
        // The main view is not changed while the rotate popup is open, so this re-shows the
        // unrotated base.
        sourceImageView.setImageBitmap(currentBitmap);
    }

    /**
     * Shows a short toast for the given string resource id.
     */
    public void showMessage(int id) {  Toast.makeText(this, id, Toast.LENGTH_SHORT).show(); }

    //saving edited image to the project
    public void saveProjectImage() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 and then as Base64 with DEFAULT flags, the same flags
        // onCreate uses to decode. The stored text therefore reads back as the same image bytes.
        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        // savedBitmap and the toast change only when the store reports success. A failed update
        // leaves savedBitmap as it was and shows nothing.
        if (projectStore.updateModifiedImage(projectId, encodedImage)) {
            savedBitmap =currentBitmap;
            showMessage(R.string.str_done);
        }
    }

    //share image logic
    public void shareImage() {
        // Does nothing, without telling the user, when external storage is not mounted.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            try {
                tempFile = createImageFile();
                if (tempFile != null) {
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    // Writes the current image to the new temp JPEG at quality 100 and closes the
                    // stream before the URI is built.
                    currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // This authority must match the FileProvider declared for this package.
                    // getUriForFile throws if no provider matches or the file lies outside its
                    // configured paths. The exception is caught below and the user is told.
                    Uri fileUri = FileProvider.getUriForFile(this, "com.rz.perfect.photo.editor.fileprovider", tempFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // The read-grant flag lets the chosen app open the content URI. The chooser
                    // lists apps that accept image/jpeg.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.str_share)));
                }
            } catch (Exception ex) {
                // Any failure while creating, writing or exposing the file ends here and shows the
                // failure message.
                ex.printStackTrace();
                showMessage(R.string.str_failed);
            }
        }
    }

    //color picker for boost color
    public void showColorMajorPicker() {
        // Every list picker uses the dialog_select_color layout; only the names array, the
        // selection handler and the anchor button differ.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
        popupListView = popupView.findViewById(R.id.colorFilter);
        popupListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.color_maj_names));
        popupListView.setAdapter(popupListAdapter);
        popupListView.setOnItemClickListener((parent, view, position, id) -> onBoostColorOptionSelected(parent, view, position, id));
        // The width is 200 pixels and the height wraps the list. Focusable lets the popup take key
        // events, such as back to close it.
        popupWindow = new PopupWindow(popupView, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(boostColorButton, 0, 0);
    }

    //color filter picker
    public void showColorFilterPicker() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
        popupListView = popupView.findViewById(R.id.colorFilter);
        popupListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.color_filter_names));
        popupListView.setAdapter(popupListAdapter);
        popupListView.setOnItemClickListener((parent, view, position, id) -> onFilterOptionSelected(parent, view, position, id));
        popupWindow = new PopupWindow(popupView, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(filterButton, 0, 0);
    }

    //flip directions dialog
    public void showDirectionPicker() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
        popupListView = popupView.findViewById(R.id.colorFilter);
        popupListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.dir_names));
        popupListView.setAdapter(popupListAdapter);
        popupListView.setOnItemClickListener((parent, view, position, id) -> onDirectionSelected(parent, view, position, id));
        // This list is 250 pixels wide, wider than the 200 used by the other pickers.
        popupWindow = new PopupWindow(popupView, 250, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(flipButton, 0, 0);
    }

    //rotate dialog
    public void showRotateDialog() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_rotate, null);
        rotateImageView = popupView.findViewById(R.id.rotateImg);
        // A new popup is built on each call, and its preview starts as currentBitmap.
        rotateImageView.setImageBitmap(currentBitmap);
        rotationSeekBar = popupView.findViewById(R.id.rotationAngle);
        rotationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user redraw the preview. Each redraw rotates the untouched
                // currentBitmap by the absolute progress value, so angles do not add up: moving to
                // 90 and then to 100 gives a rotation of 100, not 190.
                if (fromUser) {
                    Bitmap rotatedBitmap = ImageEffects.rotate(currentBitmap, progress);
                    rotateImageView.setImageBitmap(rotatedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        applyRotationButton = popupView.findViewById(R.id.btnApplyRotation);
        applyRotationButton.setOnClickListener(view -> onApplyRotation(view));
        cancelRotationButton = popupView.findViewById(R.id.btnCancelRotation);
        cancelRotationButton.setOnClickListener(view -> onCancelRotation(view));
        // Wraps its content and is centered on screen.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //sepia tone colors menu
    public void showSepiaTonePicker() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_select_color, null);
        popupListView = popupView.findViewById(R.id.colorFilter);
        // Uses the same names array as the boost-color picker, but its handler maps the positions
        // to the sepia ids.
        popupListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.color_maj_names));
        popupListView.setAdapter(popupListAdapter);
        popupListView.setOnItemClickListener((parent, view, position, id) -> onSepiaToneSelected(parent, view, position, id));
        popupWindow = new PopupWindow(popupView, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(sepiaButton, 0, 0);
    }

    //watermark dialog
    public void showWatermarkDialog() {
        // The fields are looked up in each new popup, so the apply handler reads the dialog that
        // is currently shown.
        View popupView = getLayoutInflater().inflate(R.layout.dialog_watermark, null);
        watermarkTextInput = popupView.findViewById(R.id.watermarkText);
        watermarkColorSpinner = popupView.findViewById(R.id.watermarkColor);
        watermarkSizeInput = popupView.findViewById(R.id.watermarkSize);
        underlineCheckBox = popupView.findViewById(R.id.watermarkUnderline);
        applyWatermarkButton = popupView.findViewById(R.id.btnApplyWatermark);
        applyWatermarkButton.setOnClickListener(view -> onWatermarkApplied(view));
        cancelWatermarkButton = popupView.findViewById(R.id.btnCancelWatermark);
        cancelWatermarkButton.setOnClickListener(view -> onWatermarkCancelled(view));
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable is needed so the EditText fields in the popup receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //launching crop activity
    public void cropImage() {
        // Skips the crop, without a message, when external storage is not mounted.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            try {
                tempFile = createImageFile();
                if (tempFile != null) {
                    FileOutputStream fos = new FileOutputStream(tempFile);

                    currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    // Gives the crop screen a content URI for the temp JPEG, and the flag below
                    // grants it read access.
                    Uri fileUri = FileProvider.getUriForFile(this, "com.rz.perfect.photo.editor.fileprovider", tempFile);
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(fileUri, "image/*");
                    cropIntent.putExtra("crop", "true");
                    // Both aspect values are 0, and the output size matches the current pixel size
                    // of sourceImageView. With return-data set to true, the crop comes back as a
                    // bitmap extra, which onCropResult reads.
                    cropIntent.putExtra("aspectX", 0);
                    cropIntent.putExtra("aspectY", 0);
                    cropIntent.putExtra("outputX", sourceImageView.getWidth());
                    cropIntent.putExtra("outputY", sourceImageView.getHeight());
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("scaleUpIfNeeded", true);
                    cropIntent.putExtra("return-data", true);
                    cropIntent.putExtra("outputFormat", "JPEG");
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The result is delivered to onCropResult through cropLauncher.
                    cropLauncher.launch(cropIntent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showMessage(R.string.str_failed);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        // The font is loaded once here and reused for every watermark.
        typeface = Typeface.createFromAsset(getAssets(), "honduro.otf");
        projectStore = new ProjectManager(this);
        // Without the extra, 0 is used and looked up like any other id.
        projectId = getIntent().getLongExtra("project_id", 0L);
        project = projectStore.findProjectById(projectId);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar appCompatActionBar = getSupportActionBar();
        if (appCompatActionBar != null) {
            appCompatActionBar.setDisplayHomeAsUpEnabled(true);
            appCompatActionBar.setHomeButtonEnabled(true);
            appCompatActionBar.setDisplayShowTitleEnabled(false);
            appCompatActionBar.setDisplayShowHomeEnabled(true);
            appCompatActionBar.setDisplayUseLogoEnabled(false);
        }

        effectNameView = findViewById(R.id.effectName);
        sourceImageView = findViewById(R.id.sourceImage);

        // Setup stops before any button is wired, so no handler is attached when the project or
        // its image is missing.
        if (project == null || project.getImage() == null) {
            sourceImageView.setImageBitmap(null);
            Toast.makeText(this, "Error decoding image.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, HomeScreen.class);
            startActivity(intent);
            finish();
            return;
        } else {

            // The DEFAULT flags match the encoding in saveProjectImage.
            byte[] imageBytes = Base64.decode(project.getImage(), Base64.DEFAULT);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Decoding at full size keeps the stored resolution, so saving writes back the same
            // width and height.
            currentBitmap = savedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

            // currentBitmap and savedBitmap start as the same decoded bitmap, so undo before any
            // Apply returns to the loaded image.
            sourceImageView.setImageBitmap(currentBitmap);
        }

        // Left panel: most buttons start an ImageFilterTask directly, while filter, sepia and
        // boost color open list pickers first.
        hideLeftPanelButton = findViewById(R.id.btnHideLeftPanel);
        hideLeftPanelButton.setOnClickListener(this::toggleLeftPanel);

        leftPanel = findViewById(R.id.leftPanel);
        highlightButton = findViewById(R.id.btnHighlight);
        highlightButton.setOnClickListener(this::onHighlightClicked);
        invertButton = findViewById(R.id.btnInvert);
        invertButton.setOnClickListener(this::onInvertClicked);
        grayscaleButton = findViewById(R.id.btnGrayscale);
        grayscaleButton.setOnClickListener(this::onGrayscaleClicked);
        gammaButton = findViewById(R.id.btnGamma);
        gammaButton.setOnClickListener(this::onGammaClicked);
        filterButton = findViewById(R.id.btnFilter);
        filterButton.setOnClickListener(this::onFilterClicked);
        sepiaButton = findViewById(R.id.btnSepia);
        sepiaButton.setOnClickListener(this::onSepiaClicked);
        depthButton = findViewById(R.id.btnDepth);
        depthButton.setOnClickListener(this::onDepthClicked);
        contrastButton = findViewById(R.id.btnContrast);
        contrastButton.setOnClickListener(this::onContrastClicked);
        gaussianButton = findViewById(R.id.btnGaussian);
        gaussianButton.setOnClickListener(this::onGaussianClicked);
        sharpenButton = findViewById(R.id.btnSharpen);
        sharpenButton.setOnClickListener(this::onSharpenClicked);
        removeMeanButton = findViewById(R.id.btnRemoveMean);
        removeMeanButton.setOnClickListener(this::onRemoveMeanClicked);
        boostColorButton = findViewById(R.id.btnBoostColor);
        boostColorButton.setOnClickListener(this::onBoostColorClicked);
        tintButton = findViewById(R.id.btnTint);
        tintButton.setOnClickListener(this::onTintClicked);
        fleaButton = findViewById(R.id.btnFlea);
        fleaButton.setOnClickListener(this::onFleaClicked);
        blackFilterButton = findViewById(R.id.btnBlackFilter);
        blackFilterButton.setOnClickListener(this::onBlackFilterClicked);
        snowButton = findViewById(R.id.btnSnow);
        snowButton.setOnClickListener(this::onSnowClicked);
        saturateButton = findViewById(R.id.btnSaturate);
        saturateButton.setOnClickListener(this::onSaturateClicked);
        hueButton = findViewById(R.id.btnHue);
        hueButton.setOnClickListener(this::onHueClicked);

        // Right panel: rotate and watermark open dialogs, flip opens a picker, crop launches an
        // external crop screen, and the rest start ImageFilterTask.
        hideRightPanelButton = findViewById(R.id.btnHideRightPanel);
        hideRightPanelButton.setOnClickListener(this::toggleRightPanel);
        rightPanel = findViewById(R.id.rightPanel);
        rotateButton = findViewById(R.id.btnRotate);
        rotateButton.setOnClickListener(this::onRotateClicked);
        roundCornersButton = findViewById(R.id.btnRoundCorners);
        roundCornersButton.setOnClickListener(this::onRoundCornersClicked);
        watermarkButton = findViewById(R.id.btnWatermark);
        watermarkButton.setOnClickListener(this::onWatermarkClicked);
        flipButton = findViewById(R.id.btnFlip);
        flipButton.setOnClickListener(this::onFlipClicked);
        reflectButton = findViewById(R.id.btnReflect);
        reflectButton.setOnClickListener(this::onReflectClicked);
        cropButton = findViewById(R.id.btnCrop);
        cropButton.setOnClickListener(this::onCropClicked);
        smoothButton = findViewById(R.id.btnSmooth);
        smoothButton.setOnClickListener(this::onSmoothClicked);
        embossButton = findViewById(R.id.btnEmboss);
        embossButton.setOnClickListener(this::onEmbossClicked);
        engraveButton = findViewById(R.id.btnEngrave);
        engraveButton.setOnClickListener(this::onEngraveClicked);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_edit, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }



    @SuppressLint("InvalidPermissionCheck")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like back: it saves, then opens HomeScreen.
            case android.R.id.home:
                onBackPressed();
                return true;

            // Apply only moves the undo point to the current image; nothing is written to the
            // store.
            case R.id.menu_apply:
                if (currentBitmap != null) {
                    savedBitmap = currentBitmap;
                    sourceImageView.setImageBitmap(currentBitmap);
                    effectNameView.setText(R.string.str_persisted);
                } else {
                    showMessage(R.string.str_select_img);
                }
                return true;

            // Save moves the undo point and also writes the image to the store through
            // saveProjectImage.
            case R.id.menu_save:
                if (currentBitmap != null) {
                    savedBitmap = currentBitmap;
                    saveProjectImage();
                    PremiumSetup.onHappyMoment(this, 555);
                    effectNameView.setText(R.string.str_done);
                } else {
                    showMessage(R.string.str_select_img);
                }
                return true;

            case R.id.menu_share:
                if (currentBitmap != null) {
                    // Reads the view again so the shared file matches what is on screen.
                    currentBitmap = ((BitmapDrawable) sourceImageView.getDrawable()).getBitmap();
                    // Both permissions must already be granted. Otherwise both are requested under
                    // code 200, and sharing resumes in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(this, readStoragePermission) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, writeStoragePermission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{readStoragePermission, writeStoragePermission}, 200);

                    } else {
                        shareImage();
                        // Only this direct path sets the label; sharing that follows a permission
                        // grant leaves the label unchanged.
                        effectNameView.setText(R.string.str_fb);
                    }
                } else {
                    showMessage(R.string.str_select_img);
                }
                return true;

            case R.id.menu_undo:

                if (currentBitmap != null) {
                    // Undo returns to savedBitmap and drops every effect since the load, the last
                    // Apply or the last Save. Repeating it changes nothing further.
                    currentBitmap = savedBitmap;
                    sourceImageView.setImageBitmap(currentBitmap);
                    effectNameView.setText(R.string.str_reverted);
                    showMessage(R.string.str_reverted);
                } else {
                    showMessage(R.string.str_select_img);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The check above looks only at the first entry, which is the read permission,
            // requested first. A grant under any other request code does nothing.
            if (requestCode == 200) {
                shareImage();
            }
        } else {
            // Any refusal or empty result shows the denial message, whatever the request code.
            showMessage(R.string.str_permission_denied);
        }
    }

    /**
     * Runs one effect for each execute call. The id picks an ImageEffects call in doInBackground,
     * its result replaces currentBitmap, and onPostExecute then shows it on the UI thread.
     */
    class ImageFilterTask extends AsyncTask<Integer, Void, Void> {

        /**
         * Called only from onPostExecute, which runs on the UI thread, where views may be changed.
         */
        private void updateImageView() {
            sourceImageView.setImageBitmap(currentBitmap);
        }

        @Override
        protected Void doInBackground(Integer... effectId) {
            // Only ids 1 to 30 have cases. Any other id leaves currentBitmap as it was, and the
            // view is simply redrawn with it.
            switch (effectId[0]) {
                case 1:
                    currentBitmap = ImageEffects.highlight(currentBitmap);
                    break;
                case 2:
                    currentBitmap = ImageEffects.invert(currentBitmap);
                    break;
                case 3:
                    currentBitmap = ImageEffects.grayscale(currentBitmap);
                    break;
                case 4:
                    // The arguments are fixed throughout: 1.8 per channel here, 32 for depth, 50.0
                    // for contrast, 11.0 for sharpen, 50 for tint and 3 for hue. Nothing in the UI
                    // adjusts them.
                    currentBitmap = ImageEffects.gamma(currentBitmap, 1.8, 1.8, 1.8);
                    break;
                case 5:
                    currentBitmap = ImageEffects.colorDepth(currentBitmap, 32);
                    break;
                case 6:
                    currentBitmap = ImageEffects.contrast(currentBitmap, 50.0);
                    break;
                case 7:
                    currentBitmap = ImageEffects.gaussianBlur(currentBitmap);
                    break;
                case 8:
                    currentBitmap = ImageEffects.sharpen(currentBitmap, 11.0);
                    break;
                case 9:
                    currentBitmap = ImageEffects.meanRemoval(currentBitmap);
                    break;
                case 10:
                    currentBitmap = ImageEffects.smooth(currentBitmap);
                    break;
                case 11:
                    currentBitmap = ImageEffects.emboss(currentBitmap);
                    break;
                case 12:
                    currentBitmap = ImageEffects.engrave(currentBitmap);
                    break;
                case 13:
                    currentBitmap = ImageEffects.roundCorners(currentBitmap);
                    break;
                case 14:
                    currentBitmap = ImageEffects.tint(currentBitmap, 50);
                    break;
                case 15:
                    currentBitmap = ImageEffects.flea(currentBitmap);
                    break;
                case 16:
                    currentBitmap = ImageEffects.blackFilter(currentBitmap);
                    break;
                case 17:
                    currentBitmap = ImageEffects.snow(currentBitmap);
                    break;
                case 18:
                    currentBitmap = ImageEffects.saturate(currentBitmap);
                    break;
                case 19:
                    currentBitmap = ImageEffects.hue(currentBitmap, 3);
                    break;
                case 20:
                    currentBitmap = ImageEffects.reflection(currentBitmap);
                    break;
                case 21:
                    // Ids 21 to 24 differ only in their three numeric arguments, and each comes
                    // from one position in the filter list.
                    currentBitmap = ImageEffects.colorFilter(currentBitmap, 100.0, 10.0, 10.0);
                    break;
                case 22:
                    currentBitmap = ImageEffects.colorFilter(currentBitmap, 10.0, 100.0, 10.0);
                    break;
                case 23:
                    currentBitmap = ImageEffects.colorFilter(currentBitmap, 10.0, 10.0, 100.0);
                    break;
                case 24:
                    currentBitmap = ImageEffects.colorFilter(currentBitmap, 50.0, 50.0, 50.0);
                    break;
                case 25:
                    // Ids 25 to 27 share 25 as the first number and place 25.0 in a different one
                    // of the last three arguments.
                    currentBitmap = ImageEffects.sepiaToning(currentBitmap, 25, 25.0, 0.0, 0.0);
                    break;
                case 26:
                    currentBitmap = ImageEffects.sepiaToning(currentBitmap, 25, 0.0, 25.0, 0.0);
                    break;
                case 27:
                    currentBitmap = ImageEffects.sepiaToning(currentBitmap, 25, 0.0, 0.0, 25.0);
                    break;
                case 28:
                    // Ids 28 to 30 pass 1, 2 or 3 with the same 100.0F.
                    currentBitmap = ImageEffects.boostColor(currentBitmap, 1, 100.0F);
                    break;
                case 29:
                    currentBitmap = ImageEffects.boostColor(currentBitmap, 2, 100.0F);
                    break;
                case 30:
                    currentBitmap = ImageEffects.boostColor(currentBitmap, 3, 100.0F);
                    break;
            }
            // The task returns no result; the bitmap reaches onPostExecute through the shared
            // currentBitmap field.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The view is updated here rather than in doInBackground, because doInBackground runs
            // off the UI thread.
            updateImageView();
        }
    }

}
