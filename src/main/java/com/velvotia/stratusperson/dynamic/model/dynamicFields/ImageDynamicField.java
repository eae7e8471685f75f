package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.parceler.Parcel;

/**
 * An image field. externalUrl is the image already on the server, relative to
 * Server.RESOURCE_BASE; uri is a local file the user picked to replace it.
 */
@Parcel
public class ImageDynamicField extends DynamicField {

    String externalUrl;
    Uri uri;

    public ImageDynamicField() {
    }

    public ImageDynamicField(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * With a picked file, adds "value_image": the file as a Base64 JPEG at quality 80, as the
     * registration image items send it. Without one, only the base object is returned.
     */
    @Override
    public List<JsonObject> getResolvedValue() {
        List<JsonObject> list = super.getResolvedValue();
        if (uri != null) {
            // A "file" Uri gives its path; anything else is already a plain path, as the widget
            // treats it.
            String path = uri.toString().startsWith("file") ? uri.getPath() : uri.toString();
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                list.get(0).addProperty("value_image", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            }
        }
        return list;
    }

    /**
     * Filled once the user has picked an image.
     */
    @Override
    public boolean isFilled() {
        return uri != null;
    }
}
