package messenger.message.video.messenger.database;

import android.content.Context;

import d.s.h_2;

import app.data.dao.DatabaseMarker;

/**
 * Messenger database with a shared process-wide instance.
 */
public abstract class MessengerDatabase extends h_2 {

    public static MessengerDatabase instance;

    /**
     * Synchronized lazy creation so only one instance is ever built; the application context
     * avoids holding an activity.
     */
    public static synchronized MessengerDatabase getInstance(Context context){
        if (instance == null){
            h_2.a builder = d.r.a.s(
                    context.getApplicationContext(),
                    MessengerDatabase.class,
                    "messenger_database"
            );
            builder.b();
            instance = (MessengerDatabase) builder.a();
        }
        return instance;
    }

    public abstract DatabaseMarker messengerDao();
}
