package com.velvotia.stratusperson.model.parcel;

import android.os.Parcel;

import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedRegistrationItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem;

import java.util.HashMap;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

/**
 * Writes the map as an entry count, then for each entry a type tag, its key and, for a text item,
 * the wrapped value. fromParcel reads these back in exactly this order.
 */
public class ResolvedRegistrationParcelConverter implements ParcelConverter<HashMap<String, ResolvedRegistrationItem>> {
    private static final int RESOLVED_TEXT_ITEM = 1;
    private static final int UNWRAPPED_ITEM = 0;


    @Override
    public void toParcel(HashMap<String, ResolvedRegistrationItem> input, Parcel destination) {
        // The count goes first so fromParcel knows how many entries to read; an empty map writes
        // only 0.
        destination.writeInt(input.size());

        for(String key : input.keySet()){

            if(input.get(key) instanceof ResolvedTextItem){
                destination.writeInt(RESOLVED_TEXT_ITEM);
                destination.writeString(key);
                destination.writeParcelable(Parcels.wrap(input.get(key)), 0);
            } else {
                // Only text items have a Parcelable wrapper. Any other item writes its tag and key
                // alone, so later entries stay aligned, and fromParcel skips it.
                destination.writeInt(UNWRAPPED_ITEM);
                destination.writeString(key);
            }

        }

    }

    @Override
    public HashMap<String, ResolvedRegistrationItem> fromParcel(Parcel source) {

        HashMap<String, ResolvedRegistrationItem> resolvedRegistrationItems = new HashMap<>();

        int mapSize = source.readInt();

        for(int i = 0; i < mapSize; i++){
            // Reads the tag, then the key, then the value, mirroring toParcel.
            int resolvedType = source.readInt();
            String keyToUse = source.readString();

            switch(resolvedType){
                case RESOLVED_TEXT_ITEM:
                    // Uses ResolvedTextItem's class loader so the wrapped Parcelable can be
                    // rebuilt.
                    ResolvedTextItem resolvedTextItem = (ResolvedTextItem)Parcels.unwrap(source.readParcelable(ResolvedTextItem.class.getClassLoader()));
                    resolvedRegistrationItems.put(keyToUse, resolvedTextItem);

                    break;
            }

        }

        return resolvedRegistrationItems;
    }
}
