/*
 * Model of one job request: what is needed, where, when, by whom, and how far it has progressed.
 * Its fields are package-private so that the generated Request$$Parcelable in the same package can
 * read and write them directly; the private serviceEta is reached by reflection. The display
 * methods all read one shared Status, and getStatus, getStatusTitle and getStatusColor all show a
 * COMPLETED type as ACTIVE until serviceComplete is true. serviceComplete doubles as the
 * review-submitted flag, so setInterpreterReview can change how the status is shown. The time
 * methods convert stored Dates with the device's default Joda time zone before formatting them,
 * counting down or creating calendar events.
 */
package com.velvotia.stratusperson.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.CalendarContract;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.eventBus.requester.RequestRefreshEvent;
import com.velvotia.stratusperson.model.targetLocation.TargetLocation;
import com.velvotia.stratusperson.model.targetLocation.TargetLocationParceler;
import com.velvotia.stratusperson.util.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class Request {

    /**
     * Codes stored in cancelledReason. Only admin, provider and requester cancellations count as
     * forced in wasForceCancelled.
     */
    private static final int NOT_CANCELLED = 0;
    private static final int CANCELLED_BY_ADMIN = 1;
    private static final int REQUEST_TIMED_OUT = 2;
    private static final int ALL_PROVIDERS_DECLINED = 3;
    private static final int CANCELLED_BY_REQUESTER = 4;
    private static final int CANCELLED_BY_PROVIDER = 5;


    /**
     * Values compared against status.type. Any code outside 1 to 7 gets the title text "null" and
     * the black color.
     */
    public static final int ACTIVE = 1;
    public static final int COMMITTED = 2;
    public static final int PENDING = 3;
    public static final int OPEN = 4;
    public static final int COMPLETED = 5;
    public static final int DENIED = 6;
    public static final int CANCELED = 7;

    /**
     * Server-supplied status made of a type code, a color name and a display name. It is parceled
     * on its own by Request$Status$$Parcelable and inside a Request by Request$$Parcelable.
     */
    @Parcel
    public static class Status {
        int type;
        String color;
        String name;

        public Status() {
        }

        /**
         * The argument order here is color, type, name, while both parcel layouts use color, name,
         * type.
         */
        public Status(String color, int type, String name) {
            this.color = color;
            this.type = type;
            this.name = name;
        }
    }


    /**
     * Patterns for a 12-hour time with AM/PM marker and a two-digit-year date. getRequestDate and
     * getRequestTime format through Joda patterns of their own instead.
     */
    public static final SimpleDateFormat requestTimeDisplayFormat = new SimpleDateFormat("hh:mm aa");
    public static final SimpleDateFormat requestDateDisplayFormat = new SimpleDateFormat("MM/dd/yy");
    /**
     * Length in minutes, as the calendar methods show by multiplying it by 60 * 1000. An
     * unparceled Request takes its value from the parcel rather than this default.
     */
    int duration = 60;
    Date requestDate;
    String[] specialties;
    Status status;
    int requestId;
    boolean serviceComplete = false;
    String specialInstructions;
    /**
     * Compared with TypeFlags.NOW to pick between an immediate request and a scheduled one.
     */
    int whenType;

    public void setCheckinDate(Date checkinDate) {
        this.checkinDate = checkinDate;
    }

    Date checkinDate;
    String[] vaccinations;
    boolean requesterComplete;
    boolean serviceCheckin;
    /**
     * Tells Parceler to encode this field through TargetLocationParceler, which the generated code
     * calls directly without a presence marker.
     */
    @ParcelPropertyConverter(TargetLocationParceler.class)
    TargetLocation targetLocation;
    Interpreter interpreter;
    String language;
    InterpreterReview interpreterReview;
    Interpreter acceptedInterpreter;
    int cancelledReason;
    String requesterLastName;
    String requesterFirstName;
    int requesterId;
    int requestWait;
    Date submissionDate;
    List<Provider> providerList;
    String rateString;
    String travelExpensesString;
    int responseTime;

    /**
     * For example, cancelledReason 4 (requester) gives true, while 2 (timed out) or 3 (all
     * declined) gives false, as does 0.
     */
    public boolean wasForceCancelled() {
        return cancelledReason == CANCELLED_BY_ADMIN || cancelledReason == CANCELLED_BY_PROVIDER || cancelledReason == CANCELLED_BY_REQUESTER;
    }

    public int getCancelledReason() {
        return cancelledReason;
    }

    public void setCancelledReason(int cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    //the time it takes for a provider to respond.
    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }

    public int getResponseTime() {
        return responseTime;
    }

    int maxEta;

    public int getMaxEta() {
        return maxEta;
    }

    public void setMaxEta(int maxEta) {
        this.maxEta = maxEta;
    }

    public String[] getVaccinations() {
        return vaccinations;
    }

    public void setVaccinations(String[] vaccinations) {
        this.vaccinations = vaccinations;
    }

    public String getRateString() {
        return rateString;
    }

    public void setRateString(String rateString) {
        this.rateString = rateString;
    }

    public String getTravelExpensesString() {
        return travelExpensesString;
    }

    public void setTravelExpensesString(String travelExpensesString) {
        this.travelExpensesString = travelExpensesString;
    }

    public String[] getSpecialties() {
        return specialties;
    }

    public void setSpecialties(String[] specialties) {
        this.specialties = specialties;
    }

    public int getRequestId() {
        return requestId;
    }

    /**
     * Requires status to be non-null. For example, type 5 with serviceComplete false returns 1
     * (ACTIVE), and type 5 with serviceComplete true returns 5.
     */
    public int getStatus() {
        if (status.type == COMPLETED) {
            if (isServiceComplete()) {
                return status.type;
            } else {
                // can't be complete-- status should be 'Active' using our app, but status is 5
                // return 'Active' so it looks right to the user
                return ACTIVE;
            }
        }
        return status.type;
    }

    public LatLng getLatLng() {
        // Requires targetLocation to be set, since it is dereferenced without a check. getAddress,
        // getLocation and getLocationFullName have the same requirement.
        return targetLocation.getLatLng();
    }

    public String getAddress() {
        return targetLocation.getFullAddress();
    }

    public String getLanguage() {
        return language;
    }

    public String getRequestDate() {
        // A null requestDate is shown as the text "Now". Otherwise the instant is converted with
        // the default zone and formatted as MM/dd/yy.
        if (requestDate == null) {
            return "Now";
        } else {
            DateTime dt = new DateTime(requestDate);
            DateTime utc = dt.withZone(DateTimeZone.forID("UTC"));
            LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
            DateTime local = ldt.toDateTime(DateTimeZone.getDefault());
            return local.toString("MM/dd/yy");
        }
    }

    public String getRequestTime() {
        // Unlike getRequestDate there is no null branch here, and the result is formatted as an
        // hour without leading zero, minutes and an AM/PM marker.
        DateTime dt = new DateTime(requestDate);
        DateTime utc = dt.withZone(DateTimeZone.forID("UTC"));
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
        DateTime local = ldt.toDateTime(DateTimeZone.getDefault());
        return local.toString("h:mm aa");
    }

    public String getLocation() {
        return targetLocation.getLocationName();
    }

    public String getLocationFullName() {
        return targetLocation.getFullLocationName();
    }

    public String getDurationString() {
        // Formatting of the minute count is left to ViewUtil.getDurationValue.
        return ViewUtil.getDurationValue(duration);
    }

    public int getRequestWait() {
        return requestWait;
    }

    public String getStatusTitle() {
        // Applies the same COMPLETED-to-ACTIVE rule as getStatus, so the title and the numeric
        // status always agree.
        if (status.type == COMPLETED) {
            if (isServiceComplete()) {
                return statusTitleFor(status.type);
            } else {
                // can't be complete-- status should be 'Active' using our app, but status is 5
                // return 'Active' so it looks right to the user
                return statusTitleFor(ACTIVE);
            }
        }
        return statusTitleFor(status.type);
    }

    // display title for a raw status type
    private static String statusTitleFor(int statusType) {
        switch (statusType) {
            case ACTIVE:
                return "Active";
            case COMMITTED:
                return "Committed Jobs";
            case PENDING:
                return "Pending Jobs";
            case OPEN:
                return "Open Jobs";
            case COMPLETED:
                return "Completed";
            case DENIED:
                return "Denied";
            case CANCELED:
                return "Canceled";
            default:
                // Unknown codes give the four-letter text "null", not a null reference, so callers
                // can display the result without a null check.
                return "null";
        }
    }

    /**
     * Private, unlike the other fields, which is why Request$$Parcelable reads and writes it
     * through InjectionUtil by the name "serviceEta".
     */
    private int serviceEta;

    public int getStatusColor(Resources res) {
        int statusId = status.type;
        // Switches on the raw type, but the COMPLETED case checks serviceComplete, so the color
        // follows the same ACTIVE substitution as getStatus: green until complete, black after.
        switch (statusId) {
            case ACTIVE:
                return res.getColor(R.color.status_green);
            case COMMITTED:
                return res.getColor(R.color.status_purple);
            case PENDING:
                return res.getColor(R.color.status_blue);
            case OPEN:
                return res.getColor(R.color.status_yellow);
            case COMPLETED:
                return isServiceComplete() ? res.getColor(R.color.status_black) : res.getColor(R.color.status_green);
            case DENIED:
            case CANCELED:
                return res.getColor(R.color.status_red);
            default:
                return res.getColor(R.color.status_black);
        }
    }


    public void update(RequestRefreshEvent requestRefreshEvent) {
        // Replaces the status object and the three progress flags from the refresh event. All
        // other fields, dates and people included, stay as they were.
        RequestRefresh requestRefresh = requestRefreshEvent.getRequestRefresh();
        status = requestRefresh.getStatus();
        requesterComplete = requestRefresh.isRequesterComplete();
        serviceCheckin = requestRefresh.isServiceCheckin();
        serviceComplete = requestRefresh.isServiceComplete();
    }

    public void setServiceEta(int serviceEta) {
        this.serviceEta = serviceEta;
    }

    public int getServiceEta() {
        return serviceEta;
    }

    public void setStatus(int type) {
        // With no status yet, a new one is created and its name is then recomputed from the title.
        // For example, setStatus(5) with serviceComplete false names it "Active". An existing
        // status keeps its old color and name and only changes type.
        if (status == null) {
            status = new Status("yellow", type, "Open");
            status.name = getStatusTitle();
        } else {
            status.type = type;
        }
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setRequestWait(int requestWait) {
        this.requestWait = requestWait;
    }

    public void setRequestDate(DateTime requestDate) {
        // Keeps just the instant as a Date, so the DateTime's zone is lost. getRequestDateTime
        // rebuilds it in the default zone.
        this.requestDate = requestDate.toDate();
    }

    public DateTime getRequestDateTime() {
        return new DateTime(requestDate);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setWhenType(int whenType) {
        this.whenType = whenType;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getWhenType() {
        return whenType;
    }

    public boolean isNowRequest() {
        // Unlike getTimeUntilProviderArrives, this only reports the when-type and does no time
        // arithmetic.
        return whenType == TypeFlags.NOW;
    }

    public void setTargetLocation(TargetLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    public void setReviewSubmitted(boolean isReviewSubmitted) {
        // Writes serviceComplete, so submitting a review also changes what getStatus,
        // getStatusTitle and getStatusColor show for a COMPLETED request.
        this.serviceComplete = isReviewSubmitted;
    }

    public boolean isReviewSubmitted() {
        return serviceComplete;
    }

    public void setInterpreterReview(InterpreterReview interpreterReview) {
        this.interpreterReview = interpreterReview;
        // Storing a review always marks the request as reviewed and therefore service-complete,
        // even when the review passed in is null.
        setReviewSubmitted(true);
    }

    public InterpreterReview getInterpreterReview() {
        return interpreterReview;
    }

    public void setAcceptedInterpreter(Interpreter acceptedInterpreter) {
        this.acceptedInterpreter = acceptedInterpreter;
    }

    public Interpreter getAcceptedInterpreter() {
        return acceptedInterpreter;
    }

    public TargetLocation getTargetLocation() {
        return targetLocation;
    }

    public int getDuration() {
        return duration;
    }

    public String getRequesterFirstName() {
        return requesterFirstName;
    }

    public void setRequesterFirstName(String requesterFirstName) {
        this.requesterFirstName = requesterFirstName;
    }

    public String getRequesterLastName() {
        return requesterLastName;
    }

    public void setRequesterLastName(String requesterLastName) {
        this.requesterLastName = requesterLastName;
    }

    public int getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

    public Interpreter getInterpreter() {
        return interpreter;
    }

    public void setInterpreter(Interpreter interpreter) {
        this.interpreter = interpreter;
    }

    public boolean isServiceComplete() {
        return serviceComplete;
    }

    public void setServiceComplete(boolean serviceComplete) {
        this.serviceComplete = serviceComplete;
    }

    public boolean isServiceCheckin() {
        return serviceCheckin;
    }

    public void setServiceCheckin(boolean serviceCheckin) {
        this.serviceCheckin = serviceCheckin;
    }

    public boolean isRequesterComplete() {
        return requesterComplete;
    }

    public void setRequesterComplete(boolean requesterComplete) {
        this.requesterComplete = requesterComplete;
    }

    public void setActionAttributes(List<Attribute> attributeList) {
        // Wraps the list in a new ActionAttributes on each call, replacing any earlier wrapper.
        actionAttributes = new ActionAttributes(attributeList);
    }

    ActionAttributes actionAttributes;

    public ActionAttributes getActionAttributes() {
        return actionAttributes;
    }


    public void setSubmissionDate(Date date) {
        this.submissionDate = date;
    }

    public List<Provider> getProviderList() {
        return providerList;
    }

    public void setProviderList(List<Provider> providerList) {
        this.providerList = providerList;
    }


    public LocalDateTime getLocaleDateTime() {
        // Starts from submissionDate, shifts it by the default zone's offset at the current
        // moment, converts it with convertUTCToLocal, then adds requestWait minutes to get the
        // local expiry time.
        DateTime utc = new DateTime(submissionDate);
        int offset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis());
        utc = utc.plus(offset);
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
        ldt = ldt.plusMinutes(getRequestWait());
        return ldt;
    }

    //check if request is expired.
    public long getTimeTilExpires() {

        // Repeats the steps of getLocaleDateTime and subtracts the current time. Unlike
        // getMaxEtaTime the result is not clamped, so it turns negative once the expiry has
        // passed.
        DateTime utc = new DateTime(submissionDate);
        int offset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis());
        utc = utc.plus(offset);
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));

        int waitTime = getRequestWait();
        ldt = ldt.plusMinutes(waitTime);
        Date date = ldt.toDate();
        return date.getTime() - System.currentTimeMillis();
    }

    public long getTimeUntilProviderArrives() {
        // Immediate requests count down to submission time plus requestWait minutes. Scheduled
        // ones count down to requestDate through getMaxEtaTime and never go below 0.
        if (whenType == TypeFlags.NOW) {
            DateTime utc = new DateTime(submissionDate);
            int offset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis());
            utc = utc.plus(offset);
            LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));

            int waitTime = getRequestWait();
            ldt = ldt.plusMinutes(waitTime);
            Date date = ldt.toDate();
            return date.getTime() - System.currentTimeMillis();
        } else {
            return getMaxEtaTime();
        }
    }

    public LocalDateTime getCheckInDateTime() {
        // Applies the same offset and conversion steps as getLocaleDateTime to checkinDate, but
        // adds no wait.
        DateTime utc = new DateTime(checkinDate);
        int offset = DateTimeZone.getDefault().getOffset(System.currentTimeMillis());
        utc = utc.plus(offset);
        return new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
    }

    public long getMaxEtaTime() {
        // Converts requestDate with convertUTCToLocal only, without the extra offset step the
        // submission-based methods apply. A time already passed yields 0 through Math.max.
        DateTime utc = new DateTime(requestDate);
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
        long dt = ldt.toDate().getTime() - System.currentTimeMillis();
        return Math.max(dt, 0l);
    }


    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public void infoPrintStatus() {
        // Logs at info level and requires status to be non-null.
        String TAG = "Request";
        Log.i(TAG, "status = " + status.name + " (" + status.type + ")");
        Log.i(TAG, "serviceComplete = " + serviceComplete);
        Log.i(TAG, "requesterComplete = " + requesterComplete);
    }


    public boolean isSameStatus(Request request, boolean isProviderRequest) {
        // Compares the display-level codes from getStatus, so a COMPLETED request without
        // serviceComplete counts as the same status as an ACTIVE one.
        return request.getStatus() == getStatus();
    }

    public Intent getCalendarItemIntent() {
        DateTime dt = new DateTime(requestDate);
        DateTime utc = dt.withZone(DateTimeZone.forID("UTC"));
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
        DateTime local = ldt.toDateTime(DateTimeZone.getDefault());
        // The start instant is computed the same way as in addToCalendar, so both calendar paths
        // begin the event at the same moment.
        long displayTimeStart = local.getMillis();

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", displayTimeStart);
        intent.putExtra("allDay", false);
        // The end is the start plus the duration in milliseconds. For example, the default 60
        // minutes adds 3,600,000 ms.
        intent.putExtra("endTime", displayTimeStart + getDuration() * 60 * 1000);
        // The title here uses getAddress, while addToCalendar titles the event through
        // getCalendarEventName with the full location name.
        intent.putExtra("title", getLanguage() + " Job at " + getAddress());
        return intent;
    }

    public void addToCalendar(int calendarId, Context context) {
        DateTime dt = new DateTime(requestDate);
        DateTime utc = dt.withZone(DateTimeZone.forID("UTC"));
        LocalDateTime ldt = new LocalDateTime(DateTimeZone.getDefault().convertUTCToLocal(utc.getMillis()));
        DateTime local = ldt.toDateTime(DateTimeZone.getDefault());
        long displayTimeStart = local.getMillis();

        // Inserts the event directly through the calendar provider instead of opening an editor,
        // so the caller needs calendar write permission and a valid calendarId.
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, displayTimeStart);
        values.put(CalendarContract.Events.DTEND, displayTimeStart + getDuration() * 60 * 1000);
        values.put(CalendarContract.Events.TITLE, getCalendarEventName());
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The event is tagged with the device's default zone ID, the same zone used to compute the
        // start.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, DateTimeZone.getDefault().getID());
        cr.insert(CalendarContract.Events.CONTENT_URI, values);
    }


    public String getCalendarEventName() {
        // Requires targetLocation to be non-null, since getTargetLocation is dereferenced
        // directly.
        return getLanguage() + " Job at " + getTargetLocation().getFullLocationName();
    }


}
