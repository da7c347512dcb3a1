/*
 * Starts the reader activity, runs ShowEpubChooserAction against it, and checks that the activity
 * it asks to start is MainActivity. This is the route from the reader back to the chooser.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowEpubChooserActionTest {
    @Test
    public void opensTheChooserFromTheReader() {
        final FBReader reader = Robolectric.setupActivity(FBReader.class);
        new ShowEpubChooserAction(reader, new FBReaderApp()).run();
        assertEquals(MainActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }
}
