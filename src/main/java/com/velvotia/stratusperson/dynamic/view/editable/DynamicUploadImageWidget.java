/*
 * Shows an image field under its title, loading a local URI and an external URL with Picasso, and
 * lets an editable widget pick a new image. A click starts ChooseImageActivity with the field's
 * attribute id under request code 105. onActivityResult passes a successful result to
 * onImageDataReturned, which stores the returned URI on the field and redraws the thumbnail.
 * Read-only widgets instead start an intent for the external image when it is tapped.
 */
package com.velvotia.stratusperson.dynamic.view.editable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.activity.ChooseImageActivity;
import com.velvotia.stratusperson.dynamic.model.ActivityResultExpecting;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;
import com.velvotia.stratusperson.server.Server;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * widget for uploading images
 */
public class DynamicUploadImageWidget extends DynamicWidgetView<ImageDynamicField>  implements ActivityResultExpecting, View.OnClickListener{


    private ImageView imageView;
    /**
     * Last URI returned by the picker; the field gets the same URI through setUri.
     */
    private Uri imageUri;

    public DynamicUploadImageWidget(Context context, ImageDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_image, null);
        imageView = (ImageView) view.findViewById(R.id.dynamic_image_view);


        TextView title = (TextView) view.findViewById(R.id.dynamic_field_name);
        title.setText(getDynamicField().getDisplayName());


        if(getDynamicField().getUri() != null){
            attachImageUri();
        }

        if(getDynamicField().getExternalUrl() != null){
            // Server.RESOURCE_BASE is prefixed to the field's external URL; this runs after the
            // local URI is loaded, so when both are set the external image is requested last.
            Picasso.with(getContext()).load(Server.RESOURCE_BASE + getDynamicField().getExternalUrl()).into(imageView);
        }



        if(isEditable()) {
            setClickable(true);
            setOnClickListener(this);
        }else{
            //provide it with a way to view the image if not editable
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(Server.RESOURCE_BASE + getDynamicField().getExternalUrl()));
                    getContext().startActivity(intent);

                }
            });
        }



        return view;
    }



    private void startSelectImageActivity() {
        Intent intent = new Intent(getContext(), ChooseImageActivity.class);
        intent.putExtra("attribute_id", getDynamicField().getAttributeId());
        // 105 must match the check in onActivityResult; changing one without the other means
        // picked images are never shown.
        startActivityForResultFromWidget(intent, 105);
    }

    public void onImageDataReturned(Intent data) {
        imageUri = data.getData();
        getDynamicField().setUri(imageUri);
        attachImageUri();
    }



    private void attachImageUri() {

        // 120 dp in pixels: at a density of 2.0 the thumbnail box is 240 by 240, and centerInside
        // keeps the aspect ratio within it.
        int imageSizePx = (int) (120 * getResources().getDisplayMetrics().density);

        Uri fileUri;
        if(getDynamicField().getUri().toString().startsWith("file")) {
            fileUri = getDynamicField().getUri();
        }else{
            fileUri = Uri.fromFile(new File(getDynamicField().getUri().toString()));
        }
        Picasso.with(getContext()).load(fileUri).resize(imageSizePx,imageSizePx).centerInside().into(imageView);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            onImageDataReturned(data);
        }
    }

    @Override
    public void onClick(View v) {
        if(isEditable()) {
            startSelectImageActivity();
        }
    }
}
