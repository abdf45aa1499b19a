// Stand-in for Google Play services' cloud messaging, which no registry here serves: the members the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new object on each call, with the context unused; the real library returns one shared
        // instance.
        return new GoogleCloudMessaging();
    }

    /** The type the received intent carries in its message_type extra; a plain message when it carries none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
