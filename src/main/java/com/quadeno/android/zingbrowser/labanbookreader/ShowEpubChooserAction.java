/*
 * Opens MainActivity from the reader by handing an intent to OrientationUtil with the reader
 * activity. Any exception thrown while launching is caught and ignored, so run always returns
 * normally.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

import android.content.Intent;

import org.geometerplus.android.fbreader.FBAndroidAction;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.OrientationUtil;
import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class ShowEpubChooserAction extends FBAndroidAction {

    public ShowEpubChooserAction(FBReader baseActivity, FBReaderApp fbreader) {
        super(baseActivity, fbreader);
    }

    @Override
    protected void run(Object... params) {
        try {
            // The intent is built from the application context, but the start call still receives
            // the reader activity itself.
            final Intent intent = new Intent(BaseActivity.getApplicationContext(), MainActivity.class);
            OrientationUtil.startActivity(BaseActivity, intent);
        } catch (Exception e) {
        }
    }
}
