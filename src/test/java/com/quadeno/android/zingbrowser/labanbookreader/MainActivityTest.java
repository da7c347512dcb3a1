/*
 * Checks the chooser against files made before each test: two folders, a book inside Novels, two
 * books whose extensions differ in case, and a text file. Rows are read from the adapter as "icon
 * name" strings, and taps go by position. Those positions follow from the sort order at the root:
 * 0 comics, 1 Novels, 2 alpha.epub, 3 BETA.EPUB.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File root;
    private MainActivity chooser;

    @Before
    public void fillStorage() throws Exception {
        root = Environment.getExternalStorageDirectory();
        new File(root, "comics").mkdirs();
        new File(root, "Novels").mkdirs();
        new File(root, "Novels/inner.epub").createNewFile();
        // BETA.EPUB checks that the extension match ignores case, and notes.txt checks that other
        // files stay hidden.
        for (String name : new String[] {"BETA.EPUB", "alpha.epub", "notes.txt"}) {
            new File(root, name).createNewFile();
        }
        // The activity is set up only after the files exist, because onCreate reads the root
        // folder once.
        chooser = Robolectric.setupActivity(MainActivity.class);
    }

    /** Each row as "icon name", the icon being the drawable's resource id. */
    private List<String> rows() {
        final ListView list = chooser.getListView();
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final View row = list.getAdapter().getView(i, null, list);
            final ImageView icon = row.findViewById(R.id.icon);
            // The resource id the drawable came from shows which entry of ICONS the row chose.
            rows.add(shadowOf(icon.getDrawable()).getCreatedFromResId() + " "
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
        return rows;
    }

    private void tap(int position) {
        // The position is also passed as the row id, which MainActivity ignores.
        chooser.getListView().performItemClick(null, position, position);
    }

    @Test
    public void listsFoldersThenBooksOfTheStorageRoot() {
        assertEquals("Choose a book", chooser.getTitle().toString());
        assertEquals(Arrays.asList(
                R.drawable.icon_folder + " comics",
                R.drawable.icon_folder + " Novels",
                R.drawable.icon_epub + " alpha.epub",
                R.drawable.icon_epub + " BETA.EPUB"), rows());
    }

    @Test
    public void browsesIntoAFolderAndUpAgain() {
        final List<String> top = rows();
        // Position 1 is Novels; inside it the up row comes first and the .txt-free folder shows
        // only inner.epub.
        tap(1);
        assertEquals(Arrays.asList(
                R.drawable.icon_up_folder + " Up one level",
                R.drawable.icon_epub + " inner.epub"), rows());
        // Position 0 is now the up row, which must bring back exactly the root's rows.
        tap(0);
        assertEquals(top, rows());
    }

    @Test
    public void opensABookInTheReader() {
        // Position 3 is BETA.EPUB, so this also checks the sort order and that the URI keeps the
        // file name's case.
        tap(3);
        final Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(new File(root, "BETA.EPUB")), started.getData());
    }
}
