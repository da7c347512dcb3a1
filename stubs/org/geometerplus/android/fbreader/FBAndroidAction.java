// Stand-in for the FBReader library, which no registry serves: the base of the reader's actions.
package org.geometerplus.android.fbreader;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public abstract class FBAndroidAction {
    protected final FBReader BaseActivity;

    /**
     * This one drops fbreader; FBReader's constructor passes it on to its superclass.
     */
    protected FBAndroidAction(FBReader baseActivity, FBReaderApp fbreader) {
        BaseActivity = baseActivity;
    }

    protected abstract void run(Object... params);
}
