/*
 * Browses the external storage and opens EPUB books in FBReader. Each call to show rebuilds the
 * list for one folder: an up row (everywhere but the storage root), then subfolders, then files
 * ending in .epub, with each group sorted by name ignoring case. Tapping a row goes to the parent
 * folder, goes into a subfolder, or starts FBReader on the book's file URI. The field current
 * remembers which folder is on screen, so a tapped row's name is resolved against it.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The chooser: lists the folders, then the EPUB books, of a folder on the phone's storage.
 */
public class MainActivity extends ListActivity {
    // Indexed by ChooseEpubItem.Type's ordinal: PARENT, DIR, DOC.
    private static final int[] ICONS = {R.drawable.icon_up_folder, R.drawable.icon_folder, R.drawable.icon_epub};

    /**
     * show adds no up row when it is on this folder, so browsing never climbs above it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Set by every call to show; onListItemClick builds paths from it, so it must always name the
     * folder whose rows are shown.
     */
    private File current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.picker_title);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        final List<ChooseEpubItem> dirs = new ArrayList<>();
        final List<ChooseEpubItem> docs = new ArrayList<>();
        // listFiles gives null for a folder that can't be read; the list then holds only the up
        // row, or nothing at the root.
        final File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    dirs.add(new ChooseEpubItem(ChooseEpubItem.Type.DIR, file.getName()));
                } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".epub")) {
                    docs.add(new ChooseEpubItem(ChooseEpubItem.Type.DOC, file.getName()));
                }
            }
        }
        // Ignoring case puts "comics" before "Novels" and "alpha.epub" before "BETA.EPUB"; a plain
        // compareTo would put the capitals first.
        final Comparator<ChooseEpubItem> byName = (a, b) -> a.name.compareToIgnoreCase(b.name);
        dirs.sort(byName);
        docs.sort(byName);
        final List<ChooseEpubItem> items = new ArrayList<>();
        // An up row is never offered at the root, so getParentFile in onListItemClick is only
        // reached below root and has a folder to return.
        if (!dir.equals(root)) {
            items.add(new ChooseEpubItem(ChooseEpubItem.Type.PARENT, getString(R.string.up_one_level)));
        }
        items.addAll(dirs);
        items.addAll(docs);
        setListAdapter(new ArrayAdapter<ChooseEpubItem>(this, R.layout.picker_entry, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row already holds both views, so only their icon and text are reset.
                final View row = convertView != null
                        ? convertView : getLayoutInflater().inflate(R.layout.picker_entry, parent, false);
                final ChooseEpubItem item = getItem(position);
                ((ImageView) row.findViewById(R.id.icon)).setImageResource(ICONS[item.type.ordinal()]);
                ((TextView) row.findViewById(R.id.name)).setText(item.name);
                return row;
            }
        });
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        final ChooseEpubItem item = (ChooseEpubItem) list.getItemAtPosition(position);
        switch (item.type) {
            case PARENT:
                show(current.getParentFile());
                break;
            case DIR:
                show(new File(current, item.name));
                break;
            case DOC:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(current, item.name)),
                        this, FBReader.class));
                break;
        }
    }
}
