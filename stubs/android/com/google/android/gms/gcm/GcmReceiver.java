// Stand-in for Google Cloud Messaging (play-services-gcm), which is not served and whose service has
// been shut down. Registered in the manifest for com.google.android.c2dm.intent.RECEIVE, it hands
// the intent on to the app's own service for that action, as the real receiver does.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GcmListenerService.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent(intent);
        service.setComponent(null);
        service.setPackage(context.getPackageName());
        // The category (the package name) only routes the broadcast; the service's filter has none.
        service.removeCategory(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(service, 0);
        if (info == null || info.serviceInfo == null) {
            return;
        }
        service.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        context.startService(service);
    }
}
