/*
 * Lets a ResolvedTextItem pass through an Android Parcel. writeToParcel puts down a presence flag
 * and then the three fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order. A null item is carried as a -1 flag with nothing after it.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;

public class ResolvedTextItem$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem> {

    private com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem resolvedTextItem;

    public ResolvedTextItem$$Parcelable(com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem resolvedTextItem) {
        this.resolvedTextItem = resolvedTextItem;
    }

    @SuppressWarnings("unchecked")
    public ResolvedTextItem$$Parcelable(Parcel in) {
        // Any flag other than -1 is taken as present; the writer always uses 1 for that case.
        if (in.readInt() == -1) {
            this.resolvedTextItem = null;
        } else {
            this.resolvedTextItem = readResolvedTextItem(in);
        }

    }

    public void writeToParcel(Parcel out, int flags) {
        if (resolvedTextItem == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeResolvedTextItem(resolvedTextItem, out, flags);
        }
    }

    /**
     * Rebuilds the item through its no-argument constructor, then fills text, attributeId and name
     * in exactly the order writeResolvedTextItem wrote them; changing the order on one side only
     * would misread the stream.
     */
    private com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem readResolvedTextItem(Parcel in) {
        com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem resolvedTextItem = new com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem();
        // text is private to ResolvedTextItem, so it is set by reflection through InjectionUtil,
        // while attributeId and name are package-private and are assigned directly.
        InjectionUtil.setField(com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem.class, resolvedTextItem, "text", in.readString());
        resolvedTextItem.attributeId = in.readInt();
        resolvedTextItem.name = in.readString();
        return resolvedTextItem;
    }

    private void writeResolvedTextItem(com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem resolvedTextItem, Parcel out, int flags) {
        out.writeString((java.lang.String) InjectionUtil.getField(java.lang.String.class, com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem.class, resolvedTextItem, "text"));
        out.writeInt(resolvedTextItem.attributeId);
        out.writeString(resolvedTextItem.name);
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    public int describeContents() {
        return 0;
    }

    public com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem getParcel() {
        return resolvedTextItem;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild wrappers from a parcel.
     */
    public static final Creator<ResolvedTextItem$$Parcelable> CREATOR = new ParcelCreator();

    private static final class ParcelCreator implements Creator<ResolvedTextItem$$Parcelable> {

        @SuppressWarnings("unchecked")
        public ResolvedTextItem$$Parcelable createFromParcel(Parcel in) {
            return new ResolvedTextItem$$Parcelable(in);
        }

        public ResolvedTextItem$$Parcelable[] newArray(int size) {
            return new ResolvedTextItem$$Parcelable[size];
        }
    }
}
