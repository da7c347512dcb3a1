// Stand-in for the FBReader library, which no registry serves: starts an activity from another.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Intent;

public abstract class OrientationUtil {
    public static void startActivity(Activity activity, Intent intent) {
        // Starts the intent unchanged; FBReader's version first adds the requested orientation as
        // an extra.
        activity.startActivity(intent);
    }
}
