package galtatia.ku.lmy.lol_wiki.activity.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The drawing canvas, of the given size: each touch stroke becomes a line in the current colour
 * and width. Undo takes the last line away, redo puts back the last one taken; a new line drops
 * what could still be redone.
 */
public class DrawLine extends View {
	private final ArrayList<Path> paths = new ArrayList<Path>();
	/**
	 * paints runs parallel to paths, so index i of one belongs to index i of the other. Both lists
	 * must always change together, and the undone pair likewise.
	 */
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	private final ArrayList<Path> undonePaths = new ArrayList<Path>();
	private final ArrayList<Paint> undonePaints = new ArrayList<Paint>();
	private Paint paint;

	public DrawLine(Context context, Rect rect) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
		setLineColor(Color.BLACK, 10);
	}

	/** The colour and width of the lines drawn from now on. */
	public void setLineColor(int color, float width) {
		// A new Paint each time keeps the lines already drawn in their old colour and width, since
		// each line holds its own Paint object.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public int getPathLength() {
		return paths.size();
	}

	public void onClickUndo() {
		if (paths.isEmpty()) return;
		// Undo moves the last line to the redo stack, and redo takes the most recent one back.
		undonePaths.add(paths.remove(paths.size() - 1));
		undonePaints.add(paints.remove(paints.size() - 1));
		invalidate();
	}

	public void onClickRedo() {
		if (undonePaths.isEmpty()) return;
		paths.add(undonePaths.remove(undonePaths.size() - 1));
		paints.add(undonePaints.remove(undonePaints.size() - 1));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Path path = new Path();
				path.moveTo(event.getX(), event.getY());
				paths.add(path);
				// The line shares the current Paint object, which setLineColor never modifies
				// afterwards.
				paints.add(paint);
				// Starting a new line drops everything that could still be redone.
				undonePaths.clear();
				undonePaints.clear();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// MOVE and UP both extend the line begun by the last ACTION_DOWN.
				paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
				break;
		}
		// The view redraws on every touch event, including events it ignores.
		invalidate();
		return true;
	}
}
