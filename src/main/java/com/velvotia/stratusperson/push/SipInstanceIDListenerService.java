/*
 * Declares the app's instance-ID listener service, adding nothing to what it inherits.
 */
package com.velvotia.stratusperson.push;

import com.google.android.gms.iid.InstanceIDListenerService;

public class SipInstanceIDListenerService extends InstanceIDListenerService{

}
