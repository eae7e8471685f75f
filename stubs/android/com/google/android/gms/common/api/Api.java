// Stand-in for Google Play services (base): the API token passed to GoogleApiClient.Builder.addApi.
// The real library relays to the Google Play services app, which this host does not have.
package com.google.android.gms.common.api;

public final class Api {
}
