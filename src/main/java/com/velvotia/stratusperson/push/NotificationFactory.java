/*
 * Builds the system notification for a push payload. It takes the title and message from the
 * bundle, uses the default notification sound and cancels itself when tapped. Its tap target
 * depends on whether the payload names a request and, if it does, on whether the user is a
 * requester.
 */
package com.velvotia.stratusperson.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.LoginActivity;
import com.velvotia.stratusperson.activity.MainActivity;
import com.velvotia.stratusperson.provider.activity.ProviderJobDetailsActivity;
import com.velvotia.stratusperson.util.UserAuth;

public class NotificationFactory {

    public static Notification createNotification(Bundle pushData, Context context){
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);

        mBuilder.setSmallIcon(R.drawable.ic_notification_bar);
        mBuilder.setAutoCancel(true);

        // getString returns null for a missing key, which leaves that line of the notification
        // empty.
        mBuilder.setContentTitle(pushData.getString("title"));
        mBuilder.setContentText(pushData.getString("message"));
        mBuilder.setSound(soundUri);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent;
        if(pushData.containsKey("request_id")) {
            // request_id arrives as a string and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException; the parsed id is turned back into a string for the extra and
            // the action.
            int id = Integer.valueOf(pushData.getString("request_id"));
            //here is where we decide if we're going to use the providers job details
            //or the requesters job details
            if(UserAuth.isRequester(context)) {
                resultIntent= new Intent(context, MainActivity.class);
            }else {
                resultIntent = new Intent(context, ProviderJobDetailsActivity.class);
            }
            resultIntent.putExtra("id_from_notification", String.valueOf(id));
            // The id as action makes intents for different requests unequal under
            // Intent.filterEquals, so with the shared request code 89 and flags 0 the
            // PendingIntent for request 5 is not reused for request 7.
            resultIntent.setAction(String.valueOf(id));
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(context,89,resultIntent,0);
            mBuilder.setContentIntent(resultPendingIntent);
        }else {
            //if there is no request then we go to the login activity instead
            resultIntent = new Intent(context, LoginActivity.class);
            // This branch sets no action or extras, so every request-less notification maps to the
            // same PendingIntent.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 89, resultIntent, 0);
            mBuilder.setContentIntent(resultPendingIntent);
        }
        return mBuilder.build();
    }
}
