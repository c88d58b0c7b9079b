package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Interpolates each edge linearly: fraction 0 gives the start rect, 1 the end. Left 10→110 at 0.25
 * gives 10 + 25 = 35. Fractions are truncated toward zero.
 */
public final class RectEvaluator implements TypeEvaluator {
    private Rect reuseRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect rect) {
        this.reuseRect = rect;
    }

    public final Object evaluate(float f, Object obj, Object obj2) {
        Rect rect = (Rect) obj;
        Rect rect2 = (Rect) obj2;
        int i = rect.left + ((int) (((float) (rect2.left - rect.left)) * f));
        int i2 = rect.top + ((int) (((float) (rect2.top - rect.top)) * f));
        int i3 = rect.right + ((int) (((float) (rect2.right - rect.right)) * f));
        int i4 = rect.bottom + ((int) (f * ((float) (rect2.bottom - rect.bottom))));
        // With a reuse rect, the same instance is returned and overwritten on every call.
        if (this.reuseRect == null) {
            return new Rect(i, i2, i3, i4);
        }
        this.reuseRect.set(i, i2, i3, i4);
        return this.reuseRect;
    }
}
