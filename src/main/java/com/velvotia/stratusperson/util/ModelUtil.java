package com.velvotia.stratusperson.util;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.response.ProfileInfo;

import java.io.File;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Lookups in profile info lists and value formatting shared by the models.
 */
public class ModelUtil {

    /**
     * The data of the first entry with this name as text, or null when there is no such entry or
     * its data is not a single value.
     */
    public static String getTextFieldFromProfileInfo(List<ProfileInfo> profileInfos, String name) {
        ProfileInfo info = findProfileInfo(profileInfos, name);
        if (info == null || info.getData() == null || !info.getData().isJsonPrimitive()) {
            return null;
        }
        return info.getData().getAsString();
    }

    /**
     * The name of the chosen choice of the first entry with this name. A numeric data value is the
     * chosen choice id, the form an edit sends as value_single_list; otherwise the choice marked
     * selected counts. Null when nothing matches.
     */
    public static String getSingleListFieldFromProfileInfo(List<ProfileInfo> profileInfos, String name) {
        ProfileInfo info = findProfileInfo(profileInfos, name);
        if (info == null || info.getChoiceList() == null) {
            return null;
        }
        JsonElement data = info.getData();
        if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isNumber()) {
            int choiceId = data.getAsInt();
            for (ListChoice choice : info.getChoiceList()) {
                if (choice.getId() == choiceId) {
                    return choice.getName();
                }
            }
        }
        for (ListChoice choice : info.getChoiceList()) {
            if (choice.isSelected()) {
                return choice.getName();
            }
        }
        return null;
    }

    /**
     * The whole choice list of the first entry with this name, with its selected flags, or null.
     * The list is the entry's own, not a copy.
     */
    public static List<ListChoice> getMultiListFieldFromProfileInfo(List<ProfileInfo> profileInfos, String name) {
        ProfileInfo info = findProfileInfo(profileInfos, name);
        return info == null ? null : info.getChoiceList();
    }

    private static ProfileInfo findProfileInfo(List<ProfileInfo> profileInfos, String name) {
        if (profileInfos != null) {
            for (ProfileInfo info : profileInfos) {
                if (name.equals(info.getName())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Turns an edited profile entry, which carries its value under a value_* key, into the value
     * a ProfileInfo keeps as data: the text, the count, the chosen choice id, or the array of
     * {"choice_id": n} objects. JSON null when the entry has none of these keys.
     */
    public static JsonElement getJsonDataElement(JsonObject entry) {
        if (entry.has("value_text")) {
            return entry.get("value_text");
        } else if (entry.has("value_count")) {
            return entry.get("value_count");
        } else if (entry.has("value_single_list")) {
            return entry.get("value_single_list");
        } else if (entry.has("value_multi_list")) {
            return entry.get("value_multi_list");
        }
        return JsonNull.INSTANCE;
    }

    /**
     * A whole amount with grouping, e.g. ("$", 1250) gives "$1,250".
     */
    public static String createMoneyString(String symbol, int amount) {
        return symbol + NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    /**
     * An amount with cents and grouping, e.g. ("$", 1250.5) gives "$1,250.50".
     */
    public static String createMoneyString(String symbol, double amount) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return symbol + format.format(amount);
    }

    /**
     * True when the Uri names an image that can be opened: a content Uri the resolver opens, or a
     * file (a "file" Uri or a plain path) that exists. False for null.
     */
    public static boolean uriImageExists(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("content".equals(uri.getScheme())) {
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return false;
                }
                inputStream.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        String path = uri.getPath();
        return path != null && new File(path).exists();
    }
}
