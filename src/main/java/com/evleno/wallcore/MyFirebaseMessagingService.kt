/*
 * Turns incoming push data messages into a system notification that, when tapped, reopens
 * MainActivity on its RECENT tab. onMessageReceived reads the title and message from the data
 * payload and posts to the channel that MainActivity registers, so on Android O and later
 * MainActivity must have run once for the channel to exist.
 */
package com.evleno.wallcore

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Either key may be absent, which yields null and a notification without that text.
        val message = remoteMessage.data["message"]
        val title = remoteMessage.data["title"]

        val intent = Intent(this, MainActivity::class.java)
        // Clear the activities above MainActivity in the back stack
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Set a boolean flag to indicate that this PendingIntent was launched from a notification
        intent.putExtra("value", true)

        // Request code 0 means every message maps to the same PendingIntent, which carries
        // identical extras each time.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(
            this, "wallcorenotification"
        )
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)


        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Fixed id 0, so each new message replaces the previous notification instead of stacking.
        notificationManager.notify(0, mBuilder.build())

    }

    override fun onNewToken(s: String) {
    }


}
