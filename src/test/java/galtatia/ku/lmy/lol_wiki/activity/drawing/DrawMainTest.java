/*
 * Drives the drawing screen under Robolectric with native graphics, so strokes really render and
 * pixels can be read back. open launches the screen, gives it window focus and idles the main
 * looper before taking the drawing view out of the canvas layout. Colours are picked by index from
 * the picker dialog, and strokes are synthetic touch sequences along a horizontal line. pixel
 * renders the view and samples x = 100 on that line.
 */
package galtatia.ku.lmy.lol_wiki.activity.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import galtatia.ku.lmy.lol_wiki.BoardTesting;
import galtatia.ku.lmy.lol_wiki.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Drawing (the launcher's menu) with a picked colour, undo and redo, and saving the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawMainTest {
    private DrawMain activity;
    private DrawLine canvas;

    private void open() throws Exception {
        activity = BoardTesting.open("그림 그리기");
        activity.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        canvas = (DrawLine) ((LinearLayout) activity.findViewById(R.id.llCanvas)).getChildAt(0);
    }

    private void pickColour(int index) {
        activity.findViewById(R.id.btnChoose).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index).performClick();
    }

    private void stroke(float y) {
        // All three events share one timestamp. The line runs from x 10 through 100 to 200 at
        // height y, so x = 100, where pixel samples, lies on it.
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private int pixel(float y) {
        // An ARGB_8888 bitmap starts transparent, so an undrawn pixel reads 0, as the undo test
        // expects.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, (int) y);
    }

    @Test
    public void drawsInThePickedColourAndSaves() throws Exception {
        open();
        pickColour(1);
        stroke(50);
        assertEquals(Color.RED, pixel(50));

        // Capture asks for confirmation. OK saves the picture and finishes with result code 77 and
        // a path list, whose first file is temp_cartoon_0.jpg and not empty.
        activity.findViewById(R.id.btnCapture).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(77, shadowOf(activity).getResultCode());
        File saved = new File(shadowOf(activity).getResultIntent().getStringArrayListExtra(DrawMain.LIST_FILE_PATHS).get(0));
        assertEquals("temp_cartoon_0.jpg", saved.getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void undoTakesTheLastLinesAndRedoPutsThemBackInOrder() throws Exception {
        open();
        pickColour(1);
        stroke(20);
        pickColour(5);
        stroke(60);
        pickColour(4);
        stroke(100);
        // Three strokes and two undos leave only the red line. One redo brings back the blue line
        // at y 60, so the third line, at y 100, stays gone and its pixel reads 0.
        activity.findViewById(R.id.btnUndo).performClick();
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(1, canvas.getPathLength());
        activity.findViewById(R.id.btnRedo).performClick();
        assertEquals(2, canvas.getPathLength());
        assertEquals(Color.BLUE, pixel(60));
        assertEquals(0, pixel(100));
    }

    @Test
    public void aBlankLineWidthKeepsTheWidth() throws Exception {
        open();
        float width = activity.penWidth;
        activity.findViewById(R.id.btnLineWeight).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> field = new ArrayList<>();
        // The width field is found by its text, the current penWidth printed as a float. Clearing
        // it and confirming leaves penWidth unchanged, and the next stroke draws in the default
        // black.
        dialog.getWindow().getDecorView().findViewsWithText(field, width + "", View.FIND_VIEWS_WITH_TEXT);
        ((EditText) field.get(0)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width, activity.penWidth, 0f);
        stroke(50);
        assertEquals(Color.BLACK, pixel(50));
    }
}
