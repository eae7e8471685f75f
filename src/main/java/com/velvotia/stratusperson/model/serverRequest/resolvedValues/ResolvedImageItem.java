package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

public class ResolvedImageItem extends ResolvedRegistrationItem{

    private String encodedImage;

    /**
     * The image is encoded once here, so every getAsJson call reuses the same stored Base64 JPEG
     * text.
     */
    public ResolvedImageItem(int attribId, String name, Uri imageUri) {
        super(attribId, name);
        Bitmap bm = BitmapFactory.decodeFile(imageUri.getPath());
        // A missing file, or one that is no image, leaves encodedImage null and no image is sent.
        if (bm == null) return;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 80 of 100; Base64 then grows the bytes by about a third, e.g. 30 000 bytes
        // become roughly 40 000 characters.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }


    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        jsonObject.addProperty("value_image",encodedImage);

        return jsonObject;
    }
}
