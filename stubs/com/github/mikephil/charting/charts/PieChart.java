// Stand-in for MPAndroidChart (the chart library is not served here): a small working pie chart.
// It draws the slices of its data set as a ring (angles proportional to the values, the set's
// colours, a gap of sliceSpace between slices, a hole of holeRadius percent in holeColor), can be
// turned by dragging, and reports a tapped slice to its OnChartValueSelectedListener with a
// Highlight whose x is the slice's index in the data set; a tap off the ring reports nothing
// selected. It draws no value labels and no transparent circle (its callers hide both), and a drag
// has no deceleration: the chart stops where the finger leaves it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart {
    private PieData data;

    /** Where the first slice starts, in degrees clockwise from 3 o'clock; 270 is 12 o'clock. */
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    private float holeRadiusPercent = 50f;
    private int holeColor = Color.WHITE;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerOval = new RectF();
    private final RectF innerOval = new RectF();
    private final Path path = new Path();

    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartAngle;
    private boolean dragging;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Kept for callers; this stand-in does not let the chart spin on after a drag. */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /**
     * The coefficient is ignored here; in MPAndroidChart it sets how quickly the spin after a drag
     * slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /** Kept for callers, which hide the ring (alpha 0); this stand-in draws none. */
    public void setTransparentCircleAlpha(int alpha) {
    }

    // ---- geometry ----

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(w, h) / 2f);
    }

    private static float normalize(float degrees) {
        float a = degrees % 360f;
        return a < 0f ? a + 360f : a;
    }

    /** Angle of a point around the centre, degrees clockwise from 3 o'clock, as Canvas arcs use. */
    private float angleAt(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX())));
    }

    private static float total(PieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = total(set);
        float r = radius();
        if (total <= 0f || r <= 0f) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        float holeR = r * holeRadiusPercent / 100f;
        outerOval.set(cx - r, cy - r, cx + r, cy + r);
        innerOval.set(cx - holeR, cy - holeR, cx + holeR, cy + holeR);

        int visibleSlices = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getY() != 0f) {
                visibleSlices++;
            }
        }
        // One slice alone is a closed ring: there is nothing to leave a gap to.
        float space = visibleSlices > 1 ? dpToPx(set.getSliceSpace()) : 0f;
        float gapOuter = (float) Math.toDegrees(space / r);
        float gapInner = holeR > 0f ? (float) Math.toDegrees(space / holeR) : 0f;
        float phase = phaseX * phaseY;

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * phase;
            if (sweep <= 0f) {
                continue;
            }
            path.reset();
            if (space == 0f && sweep >= 359.99f) {
                path.addOval(outerOval, Path.Direction.CW);
                if (holeR > 0f) {
                    path.addOval(innerOval, Path.Direction.CCW);
                }
            } else {
                float outerSweep = sweep - gapOuter;
                if (outerSweep <= 0f) {
                    angle += sweep;
                    continue;
                }
                path.arcTo(outerOval, angle + gapOuter / 2f, outerSweep, true);
                float innerSweep = sweep - gapInner;
                if (holeR > 0f && innerSweep > 0f) {
                    path.arcTo(innerOval, angle + gapInner / 2f + innerSweep, -innerSweep, false);
                } else {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    path.lineTo(cx + holeR * (float) Math.cos(mid), cy + holeR * (float) Math.sin(mid));
                }
                path.close();
            }
            // A selected slice is drawn like the rest here; MPAndroidChart draws the chosen slice
            // pushed outward.
            slicePaint.setColor(set.getColor(i));
            canvas.drawPath(path, slicePaint);
            angle += sweep;
        }

        if (holeR > 0f) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, holePaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                dragStartAngle = angleAt(x, y) - rotationAngle;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && !dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    rotationAngle = normalize(angleAt(x, y) - dragStartAngle);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    // Every tap on a slice reports it, even a second tap on the same one;
                    // MPAndroidChart reports nothing selected for that second tap.
                    selectAt(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Reports the slice under a tap, or that the tap is off the ring. */
    private void selectAt(float x, float y) {
        if (selectionListener == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = set != null ? total(set) : 0f;
        float r = radius();
        float dist = (float) Math.hypot(x - centerX(), y - centerY());
        if (total <= 0f || dist > r || dist < r * holeRadiusPercent / 100f) {
            selectionListener.onNothingSelected();
            return;
        }
        float angle = normalize(angleAt(x, y) - rotationAngle);
        float start = 0f;
        int last = -1;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (sweep <= 0f) {
                continue;
            }
            last = i;
            if (angle < start + sweep) {
                break;
            }
            start += sweep;
        }
        // Rounding can leave the last sliver past the summed angles; it belongs to the last slice.
        PieEntry entry = set.getEntryForIndex(last);
        selectionListener.onValueSelected(entry, new Highlight(last, entry.getY(), 0));
    }
}
