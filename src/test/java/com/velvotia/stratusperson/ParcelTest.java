/*
 * Checks that request-related model objects come back intact from a round trip through an Android
 * Parcel under Robolectric. Each test builds its objects, mostly from JSON through
 * Server.serverGson, and sends them through throughParcel or the registration converter. It then
 * asserts on the fields read back. throughParcel wraps with Parceler, writes, rewinds and reads,
 * so every assertion covers both the writing and the reading side.
 */
package com.velvotia.stratusperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.Provider;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.model.parcel.ResolvedRegistrationParcelConverter;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedCountItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedRegistrationItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation;
import com.velvotia.stratusperson.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Screens hand requests to each other through Parcels; Android writes them to a Parcel between. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * T is fixed by the caller's assignment target, and the unchecked result is only cast there,
     * so a wrong target type fails at the call site with a ClassCastException.
     */
    static <T> T throughParcel(Object object) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(object), 0);
        // The Parcel must be rewound before reading; otherwise readParcelable would start after
        // the data just written.
        parcel.setDataPosition(0);
        // The test's class loader is passed so that the wrapper class written above can be
        // resolved when it is read back.
        Parcelable back = parcel.readParcelable(ParcelTest.class.getClassLoader());
        return Parcels.unwrap(back);
    }

    @Test
    public void requestWithTargetLocationPlaceAndInterpretersSurvivesAParcel() {
        // Built with the same Gson the server layer uses, so the JSON keys follow the wire format;
        // the place taken below comes from this location's own list.
        StratusLocation location = Server.serverGson.fromJson("{\"location_id\":7,\"name\":\"Clinic\","
                + "\"address_line_1\":\"1 Main\",\"city\":\"Town\",\"latitude\":1.5,\"longitude\":2.5,\"radius\":300,"
                + "\"place_list\":[{\"place_id\":3,\"name\":\"Lobby\",\"selected\":true}]}", StratusLocation.class);
        MeetingPlace place = location.getPlaceList().get(0);
        Provider provider = Server.serverGson.fromJson(
                "{\"provider_id\":9,\"response\":1,\"latitude\":3.0,\"longitude\":4.0,\"name\":\"Ann\"}", Provider.class);
        Interpreter interpreter = new Interpreter(provider);
        interpreter.setPhoneNumber("555");
        Request request = new Request();
        request.setTargetLocation(new StratusTargetLocation(location, place));
        request.setProviderList(new ArrayList<>(Arrays.asList(provider)));
        request.setInterpreter(interpreter);

        Request back = throughParcel(request);

        // The full name joins the location name and the place name with " - ", so this one check
        // shows that both survived inside the target location.
        assertEquals("Clinic - Lobby", back.getLocationFullName());
        assertEquals("Ann", back.getInterpreter().getName());
        assertEquals("555", back.getInterpreter().getPhoneNumber());
        assertEquals(9, back.getInterpreter().getInterpreterId());
        assertEquals(3.0, back.getInterpreter().getLatLng().latitude, 0);
        // Providers in the list come back as Provider objects; wrapping one in a new Interpreter
        // checks that its name field was kept.
        assertEquals("Ann", new Interpreter(back.getProviderList().get(0)).getName());
        // The location is also parcelled on its own, to check the fields that the request's
        // accessors do not reach, such as radius, address and the place's selected flag.
        StratusLocation locationBack = throughParcel(location);
        assertEquals(300, locationBack.getRadius());
        assertEquals("1 Main", locationBack.getAddressLine1());
        assertTrue(locationBack.getPlaceList().get(0).isSelected());
    }

    @Test
    public void attributeWithoutValuesOrTypeFlagsAnswersNoneAfterAParcel() {
        // value_location and value_place are not parcelled; type_flags was not sent.
        Attribute attribute = throughParcel(Server.serverGson.fromJson("{\"attrib_id\":102,\"name\":\"location\","
                + "\"type\":\"location\",\"value_location\":[{\"location_id\":1}],\"value_place\":[]}", Attribute.class));
        assertNull(attribute.getValueLocation());
        assertNull(attribute.getValuePlace());
        // The JSON sends no type_flags, yet after the round trip the attribute reports not
        // required and shown for NOW.
        assertFalse(attribute.isRequired());
        assertTrue(attribute.isShown(TypeFlags.NOW));
    }

    @Test
    public void registrationAnswersCrossAParcelWithTheTextOnesKept() {
        HashMap<String, ResolvedRegistrationItem> answers = new HashMap<>();
        answers.put("radius", new ResolvedCountItem("radius", 21, 25));
        answers.put("first_name", new ResolvedTextItem("first_name", 3, "Ana"));
        answers.put("city", new ResolvedTextItem("city", 9, "Oakland"));
        ResolvedRegistrationParcelConverter converter = new ResolvedRegistrationParcelConverter();
        Parcel parcel = Parcel.obtain();
        converter.toParcel(answers, parcel);
        parcel.setDataPosition(0);
        HashMap<String, ResolvedRegistrationItem> back = converter.fromParcel(parcel);
        // Three answers go in but two come out: the count item for radius is not carried by the
        // converter, while both text items are.
        assertEquals(2, back.size());
        // A text item read back exposes its answer under value_text in its JSON form.
        assertEquals("Ana", back.get("first_name").getAsJson().getAsJsonObject().get("value_text").getAsString());
        assertEquals("Oakland", back.get("city").getAsJson().getAsJsonObject().get("value_text").getAsString());
    }
}
