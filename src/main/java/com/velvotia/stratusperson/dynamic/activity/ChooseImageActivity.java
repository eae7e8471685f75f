package com.velvotia.stratusperson.dynamic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery and returns it as a file Uri in the
 * result data. A gallery image is copied into that file first. Cancelling at any step finishes
 * without a result.
 */
public class ChooseImageActivity extends AppCompatActivity {

    private static final int CHOOSE_PICTURE_REQUEST = 2;
    private static final int TAKE_PICTURE_REQUEST = 3;

    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Stratus" + File.separator);
        myDir.mkdirs();
        outputUri = Uri.fromFile(new File(myDir, "Image-" + System.currentTimeMillis() + ".jpg"));

        showSelectIntentDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // The camera has already written to outputUri.
        if (requestCode == CHOOSE_PICTURE_REQUEST) {
            try {
                copyToOutput(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        Intent resultIntent = new Intent();
        resultIntent.setData(outputUri);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void copyToOutput(Uri source) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(source);
            out = new FileOutputStream(outputUri.getPath());
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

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
                ChooseImageActivity.this.finish();
            }
        });
        builder.create().show();
    }

    private void startTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(takePictureIntent, TAKE_PICTURE_REQUEST);
    }

    private void startChoosePictureIntent() {
        Intent libIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(libIntent, CHOOSE_PICTURE_REQUEST);
    }
}
