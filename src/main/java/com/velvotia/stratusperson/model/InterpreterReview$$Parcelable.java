/*
 * Carries an InterpreterReview across an Android Parcel. writeToParcel writes a presence int (-1
 * for null, 1 otherwise) and then the review's five fields in a fixed order. The parcel
 * constructor, reached through CREATOR, reads the marker and then those fields back in the same
 * order into a fresh review. getParcel gives the wrapped review to Parceler callers. The wrapper
 * reads and writes the review's package-private fields directly, so it has to stay in the same
 * package.
 */
package com.velvotia.stratusperson.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class InterpreterReview$$Parcelable
    implements Parcelable, ParcelWrapper<com.velvotia.stratusperson.model.InterpreterReview>
{

    /**
     * The wrapped review; null is allowed and comes back as null after a round trip.
     */
    private com.velvotia.stratusperson.model.InterpreterReview interpreterReview;

    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances, so it must
     * stay public, static and keep that name.
     */
    public static final Creator CREATOR = new Creator();

    public InterpreterReview$$Parcelable(android.os.Parcel parcel) {
        // -1 marks a null review
        interpreterReview = ((parcel.readInt() == -1) ? null : readcom_velvotia_stratusperson_model_InterpreterReview(parcel));
    }

    public InterpreterReview$$Parcelable(com.velvotia.stratusperson.model.InterpreterReview interpreterReview) {
        this.interpreterReview = interpreterReview;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (interpreterReview == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            writecom_velvotia_stratusperson_model_InterpreterReview(interpreterReview, parcel, flags);
        }
    }

    /**
     * Reads late, ratingStars, noShow, lateCount and optionalComments in exactly the order the
     * write helper emits them. Changing the order on one side only shifts every later value; for
     * example, the rating would then be read as the late flag.
     */
    private com.velvotia.stratusperson.model.InterpreterReview readcom_velvotia_stratusperson_model_InterpreterReview(android.os.Parcel parcel) {
        com.velvotia.stratusperson.model.InterpreterReview review = new com.velvotia.stratusperson.model.InterpreterReview();
        // Booleans travel as ints, and only 1 decodes to true, so 0 or any other value gives
        // false.
        review.late = (parcel .readInt()==1);
        review.ratingStars = parcel .readInt();
        review.noShow = (parcel .readInt()==1);
        review.lateCount = parcel .readInt();
        review.optionalComments = parcel .readString();
        return review;
    }

    private void writecom_velvotia_stratusperson_model_InterpreterReview(com.velvotia.stratusperson.model.InterpreterReview review, android.os.Parcel parcel, int flags) {
        parcel .writeInt(((review.late)?1:0));
        parcel .writeInt(review.ratingStars);
        parcel .writeInt(((review.noShow)?1:0));
        parcel .writeInt(review.lateCount);
        parcel .writeString(review.optionalComments);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public com.velvotia.stratusperson.model.InterpreterReview getParcel() {
        return interpreterReview;
    }

    private static final class Creator implements android.os.Parcelable.Creator<InterpreterReview$$Parcelable>
    {


        @Override
        public InterpreterReview$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new InterpreterReview$$Parcelable(parcel);
        }

        @Override
        public InterpreterReview$$Parcelable[] newArray(int size) {
            return new InterpreterReview$$Parcelable[size] ;
        }

    }

}
