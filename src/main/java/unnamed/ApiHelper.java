/*
 * Static one-call forwarders, each passing its arguments straight to a single RenderNode or
 * WindowInsets.Builder method; no state is kept between calls.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

// Thin wrappers around RenderNode and WindowInsets.Builder platform calls.
public abstract class ApiHelper {
    public static RenderNode createRenderNode() {
        // The name given to the RenderNode only labels it for debugging and does not change how it
        // draws.
        return new RenderNode("Compose");
    }

    public static void disableOverlappingRendering(RenderNode instance) {
        // With overlapping rendering off, alpha can be applied to each draw without first
        // compositing the node offscreen.
        instance.setHasOverlappingRendering(false);
    }

    public static void offsetHorizontally(RenderNode instance, int offset) {
        // Left and right move by the same offset, so the node's width stays the same.
        instance.offsetLeftAndRight(offset);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder instance, Insets systemWindowInsets) {
        instance.setSystemWindowInsets(systemWindowInsets);
    }

    public static void offsetVertically(RenderNode instance, int offset) {
        instance.offsetTopAndBottom(offset);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder instance, Insets systemGestureInsets) {
        instance.setSystemGestureInsets(systemGestureInsets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder instance, Insets mandatorySystemGestureInsets) {
        instance.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }
}
