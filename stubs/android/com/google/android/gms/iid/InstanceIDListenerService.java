// Stand-in for Google's Instance ID (play-services-iid), which is not served. The real service is
// told by Google Play services when tokens must be renewed; here nothing ever asks, and the app
// overrides nothing, so this is a bare service.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
