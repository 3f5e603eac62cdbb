/*
 * Keeps a view visually in place while its screen position jumps during an animation, then eases
 * it to its new spot. The view's screen top is recorded in b, and d measures it again and stores
 * the difference in offset. On each call to c, the translation moves from offset toward 0, and a
 * resets it to 0. offset and startTop are shared between these calls, so d depends on b having run
 * first.
 */
package app.bottomsheet;

import insets.FieldElement;

import android.view.View;

import androidx.core.view.b1_2;
import androidx.core.view.d2_2;
import androidx.core.view.l1_2;

import java.util.Iterator;
import java.util.List;

import motion.Interpolation;

public final class BottomSheetTranslationCallback extends b1_2 {
    public int offset, startTop;
    public final int[] location = new int[2];
    public final View view;

    public BottomSheetTranslationCallback (View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void a (l1_2 animation) {
        view.setTranslationY(0f);
    }

    @Override
    public final void b (l1_2 animation) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        startTop = location[1];
    }

    @Override
    public final d2_2 c (d2_2 insets, List runningAnimations) {
        Iterator i = runningAnimations.iterator();
        while (i.hasNext()) {
            l1_2 animation = (l1_2) i.next();
            // Only the first running animation whose a.d() has bit 8 set drives the translation.
            // The loop stops there, and the insets are returned unchanged.
            if ((animation.a.d() & 8) != 0) {
                float translationY = Interpolation.lerp(offset,
                    0, animation.a.c());
                view.setTranslationY(translationY);
                break;
            }
        }
        return insets;
    }

    @Override
    public final FieldElement d (l1_2 animation, FieldElement bounds) {
        View view = this.view;
        int[] location = this.location;
        view.getLocationOnScreen(location);
        int top = location[1];
            // Example: startTop 1200 and new top 900 give offset 300, so the view is shifted down
            // 300 and still appears at 1200.
            view.setTranslationY(offset = startTop - top);
        return bounds;
    }
}
