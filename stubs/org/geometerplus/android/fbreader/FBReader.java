// Stand-in for the FBReader library, which no registry serves: the reader's activity.
// It renders no book; it shows the file name of its intent's data as its title.
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class FBReader extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri data = getIntent().getData();
        if (data != null) {
            setTitle(data.getLastPathSegment());
        }
    }
}
