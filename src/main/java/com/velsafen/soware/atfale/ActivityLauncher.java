package com.velsafen.soware.atfale;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities only when the system finds one for the intent.
 */
public final class ActivityLauncher {

    /**
     * An intent that no activity answers is ignored rather than failing.
     */
    public static void startActivity(Activity activity, Intent intent) {
        // Without this check, startActivity throws ActivityNotFoundException when no installed
        // activity handles the intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

}
