/*
 * Runs one full launch and writes a report of the resulting screen for a person to read. AppHost
 * starts the app, and runUntil waits for MainActivity's first page; the outcome is recorded
 * whether or not that page showed. The decor view is written as an indented text tree, followed by
 * the tree of any dialog still showing. It is then drawn into a PNG when native graphics allow.
 * The assertion comes last so that a failed start still leaves both files behind, and the finally
 * block always stops the host.
 */
package jp.co.cydebex.members;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README "Start"), not a test job: runs the app from its launcher activity
 * against the API stand-in until MainActivity shows its first page, then writes what the screen
 * shows to target/start/screen.txt (the visible views: class, id name, text) and
 * target/start/screen.png. Run it with: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            host.launch();
            boolean shown = host.runUntil(host::showsMainPage, 3000);
            File dir = new File("target/start");
            dir.mkdirs();
            View screen = host.current.getWindow().getDecorView();
            // The latest dialog may already be dismissed, so only one that is still showing is
            // dumped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
                out.println(host.current.getClass().getName() + (shown ? "" : " (MainActivity's first page did not show)"));
                dump(screen, "", out);
                if (dialog != null && dialog.isShowing()) {
                    out.println("dialog:");
                    dump(dialog.getWindow().getDecorView(), "", out);
                }
            }
            try {
                // createBitmap throws on a zero width or height, and native graphics may be
                // missing; either failure only skips the image.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (RuntimeException | IOException | LinkageError e) {
                System.out.println("start: no screenshot on this machine (" + e + ")");
            }
            System.out.println("start: " + new File(dir, "screen.txt").getAbsolutePath());
            assertTrue("MainActivity's first page did not show; see target/start/screen.txt", shown);
        } finally {
            host.stop();
        }
    }

    /** One line per shown view: class, id name and text, indented by depth. */
    private static void dump(View view, String indent, PrintWriter out) {
        // A hidden view is skipped together with its whole subtree, because the method returns
        // before recursing into it.
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry, such as one generated at run time, throws
            // NotFoundException and is written as its number.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is left out, so a TextView with no text prints only its class and id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each depth adds two spaces, so a direct child of the decor view prints indented
                // by two.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
