/*
 * Holds an image location. When serialized, it reads the file at that path, recompresses it as
 * JPEG at quality 80 and sends it Base64-encoded as value_image beside attrib_id and name.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

public class ResolvedUriItem extends ResolvedRegistrationItem {
    private Uri uri;

    public ResolvedUriItem() {
    }

    public ResolvedUriItem(Uri uri, int attribId, String name) {
        super(attribId, name);
        this.uri = uri;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        // The file is read again on every getAsJson call, so the output reflects the file as it is
        // at serialization time, not when the item was made.
        Bitmap bm = BitmapFactory.decodeFile(uri.getPath());
        // A missing file, or one that is no image, gives the entry without value_image.
        if (bm == null) return jsonObject;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();
        // Base64.DEFAULT breaks the encoded text into lines.
        jsonObject.addProperty("value_image",Base64.encodeToString(byteArrayImage, Base64.DEFAULT));
        return jsonObject;
    }
}
