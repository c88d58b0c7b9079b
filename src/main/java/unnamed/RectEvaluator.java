/*
 * Interpolates each edge of a Rect linearly for animations, returning either a new Rect or one
 * reused instance.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectEvaluator implements TypeEvaluator {
    private Rect reuseRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect rect) {
        this.reuseRect = rect;
    }

    /**
     * Each edge is start plus (end - start) times fraction, truncated toward zero; a left edge
     * going from 0 to 100 at 0.25 gives 25.
     */
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect start = (Rect) startValue;
        Rect end = (Rect) endValue;
        int left = start.left + ((int) ((end.left - start.left) * fraction));
        int top = start.top + ((int) ((end.top - start.top) * fraction));
        int right = start.right + ((int) ((end.right - start.right) * fraction));
        int bottom = start.bottom + ((int) (fraction * (end.bottom - start.bottom)));
        if (this.reuseRect == null) {
            return new Rect(left, top, right, bottom);
        }
        // Reuse overwrites the same Rect on every call.
        this.reuseRect.set(left, top, right, bottom);
        return this.reuseRect;
    }
}
