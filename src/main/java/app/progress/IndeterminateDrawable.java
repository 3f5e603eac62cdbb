package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Settings;

import app.graphics.FallbackDrawable;

import java.util.ArrayList;

/**
 * 用于显示无限进度的drawable
 */
public final class IndeterminateDrawable extends ProgressDrawableBase
{	
	public ProgressRenderer renderer;
	public FallbackDrawable fallbackDrawable;
	public androidx.fragment.app.h ringState;

	/**
	 * Only forwards to the base class; the renderer, fallback drawable and ring state are assigned
	 * after construction and must be set before the first draw.
	 */
	public IndeterminateDrawable(Context context, SpinnerSpec spec)
	{
		super(context, spec);
	}
	
	@Override 
	public int getIntrinsicWidth() {
		return renderer.getPreferredSize();
	}

	@Override 
	public int getIntrinsicHeight() {
		return renderer.getPreferredSize();
	}

	@Override 
	public boolean setVisible(boolean visible, boolean restart, boolean animate)
	{
		boolean changed = super.setVisible(visible, restart, animate);

		// With the system animator duration scale at zero, visibility is handed to the static
		// fallback and the ring animation is never started or stopped.
		if (state != null && Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f && fallbackDrawable != null) 
			return fallbackDrawable.setVisible(visible, restart);

		if (!isRunning())
			ringState.c();

		if (visible && animate)
			ringState.q();

		return changed;
	}


	@Override
	public void draw(Canvas canvas)
	{
		// Skips drawing when bounds are empty, the drawable is hidden, or the clip rectangle is
		// empty.
		if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds))
			return;

		ProgressState progressState = state;
		SpinnerSpec spec = baseSpec;

		// Same zero-duration-scale check as setVisible, so drawing and animation always pick the
		// same path.
		if (progressState != null && Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f && fallbackDrawable != null)
		{
			fallbackDrawable.setBounds(getBounds());
			fallbackDrawable.setTint(spec.colors[0]);
			fallbackDrawable.draw(canvas);
			return;
		}

		canvas.save();

		renderer.prepareCanvas(canvas, getBounds(), getGrowFraction(), (showAnimator != null && showAnimator.isRunning()), (hideAnimator != null && hideAnimator.isRunning()));

		final int drawingMode = spec.drawingMode;
		final int trackThickness = thickness;
		final boolean arcStyleArrow = (spec instanceof SpinnerSpec) && ((SpinnerSpec)spec).arcStyle;
		// The filled style draws one full track circle under the segments and leaves out the gap
		// arcs between them.
		final boolean arcStyleFilled = arcStyleArrow && drawingMode == 0 && !spec.isActive(false);

		Paint painter = paint;

		if (arcStyleFilled)
		{
			renderer.fillArc(canvas, painter, 0f, 1f, spec.trackColor, trackThickness, 0);
		}
		else if (arcStyleArrow)
		{
			// Expects ring state to hold at least one segment; an empty list throws here.
			final ProgressSegment first = (ProgressSegment) ((ArrayList) ringState.b).get(0);
			final ProgressSegment last = (ProgressSegment) ((ArrayList) ringState.b).get(((ArrayList) ringState.b).size() - 1);

			// The wrap-around gap runs from the last segment's end to the first segment's start
			// plus one full turn, drawn in the last segment's rotated frame.
			canvas.save();
			canvas.rotate(last.rotation);
			renderer.fillArc(canvas, painter, last.endFraction, first.startFraction + 1, spec.trackColor, trackThickness, drawingMode);
			canvas.restore();
		}

		for (int i = 0; i < ((ArrayList) ringState.b).size(); i++)
		{
			final ProgressSegment segment = (ProgressSegment) ((ArrayList) ringState.b).get(i);
			segment.alpha = getSegmentAlpha();
			renderer.drawSegment(canvas, painter, segment, thickness);

			// Fills the track gap between the previous segment and this one, only in the arrow
			// style.
			if (i > 0 && !arcStyleFilled && arcStyleArrow)
			{
				final ProgressSegment last = (ProgressSegment) ((ArrayList) ringState.b).get(i - 1);
				renderer.fillArc(canvas, painter, last.endFraction, segment.startFraction, spec.trackColor, trackThickness, drawingMode);
			}
		}

		canvas.restore();
	}
}
