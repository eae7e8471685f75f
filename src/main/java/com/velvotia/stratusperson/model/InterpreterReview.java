/*
 * Holds a review of an interpreter: a star rating, an optional comment, late and no-show flags and
 * a late count, with getters and setters. Its one derived value is an open-issues label built from
 * the two flags.
 */
package com.velvotia.stratusperson.model;

import org.parceler.Parcel;

/**
 * Marks the class for Parceler, which pairs it with InterpreterReview$$Parcelable; that wrapper
 * reads and writes these package-private fields directly.
 */
@Parcel
public class InterpreterReview {

    int ratingStars;
    String optionalComments;
    boolean late;
    boolean noShow;
    int lateCount;


    public InterpreterReview() {

    }

    public int getRatingStars() {
        return ratingStars;
    }

    public void setRatingStars(int rating) {
        this.ratingStars = rating;
    }

    public String getOptionalComments() {
        return optionalComments;
    }

    public void setOptionalComments(String optionalComments) {
        this.optionalComments = optionalComments;
    }

    public boolean isLate() {
        return late;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public boolean isNoShow() {
        return noShow;
    }

    public void setNoShow(boolean noShow) {
        this.noShow = noShow;
    }

    public int getLateCount() {
        return lateCount;
    }

    public void setLateCount(int lateCount) {
        this.lateCount = lateCount;
    }

    /**
     * Builds a label from the two flags. Late and no-show together give "Late, No Show", late
     * alone gives "Late", no-show alone gives "No Show", and neither gives an empty string. The
     * comma is appended only when both flags are set.
     */
    public String getOpenIssues() {
        StringBuilder sb = new StringBuilder();
        if (late) {
            sb.append(noShow ? "Late, " : "Late");
        }
        if (noShow){
            sb.append("No Show");
        }
        sb.trimToSize();
        return sb.toString();
    }
}
