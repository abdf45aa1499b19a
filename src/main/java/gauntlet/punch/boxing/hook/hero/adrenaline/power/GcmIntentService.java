/*
 * Turns an incoming cloud message into a status-bar notification. onHandleIntent runs on the
 * IntentService worker thread and asks GoogleCloudMessaging for the message type. Only for a
 * regular data message with non-empty extras does it read the store link, icon name, title and
 * message text and hand them to showNotification. showNotification resolves the icon through
 * getImageFromRes and posts a notification that opens the link when tapped.
 */
package gauntlet.punch.boxing.hook.hero.adrenaline.power;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GcmIntentService extends IntentService {


	public GcmIntentService() {
		// The name passed to IntentService labels its worker thread.
		super("YOUR_SENDER_ID");
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("blabla", "notification received");
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // A missing or empty bundle ends handling with no notification.
        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.
                   MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                //parse the message from the server
                String url=extras.getString("store");
                String icon=extras.getString("icon");
                extras.getString("msg");
                String title=extras.getString("title");

                //logging
                Logger.getLogger("GCM_RECEIVED").log(Level.INFO, extras.toString());
               // The body shown comes from the "message" key, while "store" becomes the tap
               // target.
               showNotification(extras.getString("message"),url,icon,title);

            }
        }
	}





	// Create Notification
	@SuppressWarnings("deprecation")
	protected void showNotification(String msg,String URL,String icon,String title) {
		// Tapping views the store link; with no "store" extra the ACTION_VIEW intent carries no
		// data URI.
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
				URL == null ? null : Uri.parse(URL));


		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		NotificationManager nm = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Resources res = getApplicationContext().getResources();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());


        // The same resolved id serves as the small icon and is decoded as the large icon bitmap.
        int img=this.getImageFromRes(icon);
		builder.setContentIntent(contentIntent)
				.setSmallIcon(img)
                .setLargeIcon(BitmapFactory.decodeResource(res, img))
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(title).setContentText(msg);

		// A fixed id means each new message replaces the notification already shown rather than
		// stacking; setAutoCancel clears it once tapped.
		nm.notify(970970, builder.build());



	}



    /**
     * Looks up a drawable in this package by its resource name. getIdentifier returns 0 when no
     * drawable has that name. The fallback applies then, or if the lookup throws.
     */
    public int getImageFromRes(String res){
        int imgResource;
        try {
            imgResource = getResources().getIdentifier(res,
                    "drawable", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            imgResource = R.drawable.tools;
        }
        return imgResource != 0 ? imgResource : R.drawable.tools;
    }

}
