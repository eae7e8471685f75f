/*
 * Carries a Gson JsonObject through an Android Parcel as its JSON text, written with toString and
 * parsed back by fromParcel.
 */
package com.velvotia.stratusperson.model.parcel;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.parceler.ParcelConverter;

public class JsonObjectParcelConverter implements ParcelConverter<JsonObject> {
    @Override
    public void toParcel(JsonObject item, Parcel dest) {
        dest.writeString(item.toString());
    }

    @Override
    public JsonObject fromParcel(Parcel parcel) {
        JsonParser jp = new JsonParser();
        // The cast holds because toParcel writes a JsonObject's text.
        return (JsonObject)jp.parse(parcel.readString());
    }
}
