/*
 * Wraps a Request.Status so it can be parceled on its own, outside any Request. The layout is a
 * presence int (-1 for null, 1 otherwise) followed by color, name and type, the same three-value
 * order that Request$$Parcelable uses when a Status is embedded in a Request.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Request$Status$$Parcelable implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.Request.Status> {

    /**
     * The wrapped Status. It may be null, which is written as just -1.
     */
    private com.velvotia.stratusperson.model.Request.Status status;

    public Request$Status$$Parcelable(com.velvotia.stratusperson.model.Request.Status status$$2) {
        status = status$$2;
    }

    @Override
    public com.velvotia.stratusperson.model.Request.Status getParcel() {
        return status;
    }

    /**
     * A named nested Creator class stands in for the anonymous one used by Request$$Parcelable.
     * The framework still finds it through this static CREATOR field.
     */
    public static final Parcelable.Creator<Request$Status$$Parcelable> CREATOR = new Creator();

    public Request$Status$$Parcelable(Parcel parcel$$2) {
        com.velvotia.stratusperson.model.Request.Status status$$0;
        // Only -1 is treated as null. Any other marker leads into the three field reads.
        if (parcel$$2.readInt() == -1) {
            status$$0 = null;
        } else {
            status$$0 = readcom_velvotia_stratusperson_model_Request$Status(parcel$$2);
        }
        status = status$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        if (status == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writecom_velvotia_stratusperson_model_Request$Status(status, parcel$$1, flags);
        }
    }

    /**
     * Builds a new Status with the no-arg constructor, then fills in its package-private fields in
     * the order the writer used.
     */
    private com.velvotia.stratusperson.model.Request.Status readcom_velvotia_stratusperson_model_Request$Status(Parcel parcel$$2) {
        com.velvotia.stratusperson.model.Request.Status status;
        status = new com.velvotia.stratusperson.model.Request.Status();
        status.color = parcel$$2.readString();
        status.name = parcel$$2.readString();
        status.type = parcel$$2.readInt();
        return status;
    }

    /**
     * The write order color, name, type must match the reader above. A swap would put a string
     * where an int is expected.
     */
    private void writecom_velvotia_stratusperson_model_Request$Status(com.velvotia.stratusperson.model.Request.Status status$$1, Parcel parcel$$3, int flags) {
        parcel$$3.writeString(status$$1.color);
        parcel$$3.writeString(status$$1.name);
        parcel$$3.writeInt(status$$1.type);
    }

    private static final class Creator implements Parcelable.Creator<Request$Status$$Parcelable> {
        @Override
        public Request$Status$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new Request$Status$$Parcelable(parcel$$0);
        }

        @Override
        public Request$Status$$Parcelable[] newArray(int size) {
            return new Request$Status$$Parcelable[size];
        }
    }
}
