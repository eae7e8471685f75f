/*
 * Each of placeId, selected and name gets one static reader and one static writer that touch only
 * the given instance's field, with no checks: a null name or any placeId is stored as passed.
 */
package com.velvotia.stratusperson.model;

/**
 * Static accessors that give code outside this package direct read and write access to
 * MeetingPlace's package-private fields.
 */
public class MeetingPlace$$PackageHelper
{

    public static int accessMeetingPlace$FG$placeId(MeetingPlace meetingPlace) {
        return meetingPlace.placeId;
    }

    /**
     * Returns the same field that MeetingPlace.isSelected reads.
     */
    public static boolean accessMeetingPlace$FG$selected(MeetingPlace meetingPlace) {
        return meetingPlace.selected;
    }

    public static String accessMeetingPlace$FG$name(MeetingPlace meetingPlace) {
        return meetingPlace.name;
    }

    public static void accessMeetingPlace$FS$placeId(MeetingPlace meetingPlace, int placeId) {
        meetingPlace.placeId = placeId;
    }

    /**
     * Overwrites the flag directly; nothing in this class clears the flag on other places.
     */
    public static void accessMeetingPlace$FS$selected(MeetingPlace meetingPlace, boolean selected) {
        meetingPlace.selected = selected;
    }

    public static void accessMeetingPlace$FS$name(MeetingPlace meetingPlace, String name) {
        meetingPlace.name = name;
    }

}
