/*
 * Drives the app from the command line as a user would, then saves a screenshot. It copies the
 * folder named by the books property into the storage root, starts MainActivity with a launcher
 * intent, and handles each name in the taps property in turn. A tap either clicks the list row
 * showing that name or, on the reader, runs the chooser action. When the tap starts an activity,
 * that activity becomes the current screen; otherwise the same screen is printed again. The field
 * screen is the state that tap, start and print share, and only start replaces it.
 */
package com.quadeno.android.zingbrowser.labanbookreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Plays the phone for the app: mvn -q test -Dtest=Launch -Dbooks=FOLDER -Dtaps=NAME,NAME...
 * Copies FOLDER onto the storage, starts the chooser, taps each NAME and prints each screen;
 * the last screen goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private Activity screen;

    @Test
    public void run() throws Exception {
        final Path books = Paths.get(System.getProperty("books"));
        final Path storage = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> tree = Files.walk(books)) {
            // Files.walk gives each folder before its contents, so createDirectories has made a
            // folder before any file is copied into it.
            for (Path from : (Iterable<Path>) tree::iterator) {
                // The books folder itself relativizes to an empty path and so maps to the storage
                // root; "a/b.epub" lands at storage/a/b.epub.
                final Path to = storage.resolve(books.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // This is the same intent a home screen sends, so the chooser starts as it does on a
        // phone.
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.class.getPackage().getName(), MainActivity.class.getName()));
        // With no taps property the default "" splits into one empty name, which is skipped, so
        // only the first screen is printed and saved; empty entries such as "a,,b" are skipped
        // too.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + name);
            if (!tap(name)) {
                System.out.println("nothing on screen is named " + name);
                // Stops at the first name no row shows, so later taps are not tried, but the
                // screenshot below is still taken of the current screen.
                break;
            }
            // A click that opens a book or the chooser is only recorded by Robolectric, so the
            // test builds that activity itself to follow it.
            final Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                start(started);
            } else {
                print();
            }
        }
        final View window = screen.getWindow().getDecorView();
        // The decor view has its laid-out size after setup; drawing it onto a Bitmap needs the
        // NATIVE graphics mode set on the class.
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the chooser's row that shows name, or runs the reader's chooser action for "chooser". */
    private boolean tap(String name) {
        // "chooser" means nothing on the list screen, and a row named "chooser" is never matched
        // while the reader is shown.
        if (screen instanceof FBReader && name.equals("chooser")) {
            new ShowEpubChooserAction((FBReader) screen, new FBReaderApp()).run();
            return true;
        }
        if (screen instanceof ListActivity) {
            final ListView list = ((ListActivity) screen).getListView();
            for (int i = 0; i < list.getCount(); i++) {
                // Names must match the row text exactly, case included, and the first matching row
                // wins.
                if (name.equals(rowText(list, i))) {
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    return true;
                }
            }
        }
        return false;
    }

    private void start(Intent intent) throws ClassNotFoundException {
        final Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the list or the title is ready to print.
        screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("started " + type.getName() + (intent.getData() != null ? " with " + intent.getData() : ""));
        print();
    }

    private void print() {
        // Runs work queued on the main thread before the title and rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getTitle());
        if (screen instanceof ListActivity) {
            final ListView list = ((ListActivity) screen).getListView();
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(rowText(list, i));
            }
        }
    }

    /** The text that the list's row at position shows. */
    private static String rowText(ListView list, int position) {
        // Building the row with no view to reuse reads every position, including rows that would
        // lie off screen.
        final View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }
}
