// Stand-in for Rong Cloud IMKit's RongIM (io.rong.imkit, not served), whose IM server can't be
// reached: it keeps in memory the connection state, the conversations, groups and messages that the
// app hands it; logout() disconnects.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RongIM {
    private static RongIM instance;

    /** Whether the app is connected to the IM server; logout() ends the connection. */
    public boolean connected;

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    /** Opens the private chat with targetId: the app's conversation screen answers its rong:// address. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Disconnects and stops receiving pushed messages. */
    public void logout() {
        connected = false;
    }
}
