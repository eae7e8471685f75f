// Stand-in for Google Play services (base). The real library only relays to the Google Play
// services app on a device, which this host does not have; this holds just what the app uses.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
