package com.velvotia.stratusperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.Provider;
import com.velvotia.stratusperson.model.Request;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation;
import com.velvotia.stratusperson.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Screens hand requests to each other through Parcels; Android writes them to a Parcel between. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    static <T> T throughParcel(Object object) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(object), 0);
        parcel.setDataPosition(0);
        Parcelable back = parcel.readParcelable(ParcelTest.class.getClassLoader());
        return Parcels.unwrap(back);
    }

    @Test
    public void requestWithTargetLocationPlaceAndInterpretersSurvivesAParcel() {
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

        assertEquals("Clinic - Lobby", back.getLocationFullName());
        assertEquals("Ann", back.getInterpreter().getName());
        assertEquals("555", back.getInterpreter().getPhoneNumber());
        assertEquals(9, back.getInterpreter().getInterpreterId());
        assertEquals(3.0, back.getInterpreter().getLatLng().latitude, 0);
        assertEquals("Ann", new Interpreter(back.getProviderList().get(0)).getName());
        StratusLocation locationBack = throughParcel(location);
        assertEquals(300, locationBack.getRadius());
        assertEquals("1 Main", locationBack.getAddressLine1());
        assertTrue(locationBack.getPlaceList().get(0).isSelected());
    }
}
