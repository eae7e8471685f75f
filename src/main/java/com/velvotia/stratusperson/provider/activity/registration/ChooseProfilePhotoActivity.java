/*
 * Lets the user take or pick a photo, crops it square, corrects its rotation and returns the image
 * file's Uri. onCreate shows a chooser dialog and sets outputUri to a jpg in a Stratus folder on
 * external storage. The camera and the crop step both write into that file. onActivityResult
 * records the source's EXIF orientation and starts the crop; when the crop returns, it rotates the
 * bitmap, overwrites the file as JPEG and finishes with RESULT_OK. Cancelling the dialog, or any
 * non-OK result, finishes with no result set. outputUri and outputRotation are kept in instance
 * state so they survive recreation.
 */
package com.velvotia.stratusperson.provider.activity.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChooseProfilePhotoActivity extends AppCompatActivity {

    private static final int CHOOSE_PICTURE_REQUEST = 2;
    private static final int TAKE_PICTURE_REQUEST = 3;

    private Uri outputUri;
    private static final String TAG = "ChooseProfilePhoto";
    /**
     * Holds an EXIF orientation constant, not degrees; exifToDegrees converts it where it is used.
     */
    private int outputRotation;
    /**
     * Kept so onSaveInstanceState can record whether the chooser is on screen.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated (e.g. on rotation): the output file and rotation stay, and the dialog comes
        // back only if it was showing, not while the camera, gallery or crop is open.
        if (savedInstanceState != null) {
            outputUri = savedInstanceState.getParcelable("output_uri");
            outputRotation = savedInstanceState.getInt("output_rotation");
            if (savedInstanceState.getBoolean("choosing")) {
                showSelectIntentDialog();
            }
            return;
        }
        showSelectIntentDialog();

        File sdImageMainDirectory;
        try {
            File myDir =
                    new File(Environment.getExternalStorageDirectory() + File.separator + "Stratus" + File.separator);
            myDir.mkdirs();
            // createTempFile is used only to get a unique name; the image itself goes into myDir
            // under that name.
            String fname = File.createTempFile("Profile-Cropped", ".jpg").getName();

            sdImageMainDirectory = new File(myDir, fname);
            outputUri = Uri.fromFile(sdImageMainDirectory);
        } catch (IOException e) {
            // If the name cannot be created, outputUri stays null.
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output_uri", outputUri);
        outState.putInt("output_rotation", outputRotation);
        outState.putBoolean("choosing", dialog != null && dialog.isShowing());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel from the camera, gallery or crop ends the screen with no result set, which the
        // caller receives as RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // Every other request code with an OK result falls to the else branch, which handles the
        // crop library's result.
        if (requestCode == TAKE_PICTURE_REQUEST || requestCode == CHOOSE_PICTURE_REQUEST) {

            Uri srcUri;
            // A gallery pick returns its Uri in data; the camera was given EXTRA_OUTPUT and may
            // return no data, so its image is read from outputUri.
            if (data != null && data.getData() != null) {
                srcUri = data.getData();
            } else {
                srcUri = outputUri;
            }

            try {
                // On IOException, outputRotation keeps its earlier value and the crop still
                // starts.
                ExifInterface ei = new ExifInterface(srcUri.getPath());
                int orientation =
                        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = exifToDegrees(orientation);

                Log.i(TAG, "exif rotation before crop = " + degrees);

                outputRotation = orientation;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The square crop writes into outputUri, and its result comes back here through the
            // crop library's own request code.
            Crop.of(srcUri, outputUri).asSquare().start(ChooseProfilePhotoActivity.this);
        } else {//crop return
            try {
                ExifInterface ei = new ExifInterface(outputUri.getPath());
                int orientation =
                        ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int degrees = exifToDegrees(orientation);
                Log.i(TAG, "exif rotation after crop = " + degrees);
                Log.i(TAG, "changing exif rotation after crop to " + exifToDegrees(outputRotation));

                Matrix rotateMatrix = new Matrix();
                // Both the source orientation and the cropped file's orientation are applied:
                // source ROTATE_90 with a NORMAL crop rotates 90 degrees, and ROTATE_90 on both
                // rotates 180.
                if (outputRotation != 0f) {
                    rotateMatrix.preRotate(exifToDegrees(outputRotation));
                }
                if (orientation != 0f) {
                    rotateMatrix.preRotate(exifToDegrees(orientation));
                }

                Bitmap bitmap =
                        MediaStore.Images.Media.getBitmap(ChooseProfilePhotoActivity.this.getContentResolver(),
                                outputUri);
                Bitmap rotatedBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix,
                                true);

                FileOutputStream out = null;
                try {
                    // The cropped file is overwritten in place with the rotated image at JPEG
                    // quality 100.
                    out = new FileOutputStream(outputUri.getPath());
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            //finish activity
            Intent resultIntent = new Intent();
            // The caller receives the same file Uri that was created in onCreate.
            resultIntent.setData(outputUri);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Item 0 opens the camera and item 1 the gallery; cancelling the dialog finishes the activity.
     */
    private void showSelectIntentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"Take Picture", "From Gallery"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    startTakePictureIntent();
                } else {
                    startChoosePictureIntent();
                }
            }
        });
        builder.setTitle("Select Image Source");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ChooseProfilePhotoActivity.this.finish();
            }
        });
        dialog = builder.create();

        dialog.show();
    }


    private void startTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to outputUri, which is why onActivityResult falls back
        // to that Uri.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(takePictureIntent, TAKE_PICTURE_REQUEST);
    }

    private void startChoosePictureIntent() {
        Intent libIntent =
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(libIntent, CHOOSE_PICTURE_REQUEST);
    }

    /**
     * Only the three plain rotation constants map to degrees; normal, flipped, transposed and
     * unknown values all give 0.
     */
    private static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
