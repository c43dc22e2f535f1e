/*
 * Mutable width, height and depth ints; BlurOverlay stores the measured view size and, in depth,
 * its tint colour.
 */
package app.blur;

public final class BlurDimensions {
    public int width = 0;
    public int height = 0;
    public int depth = 0;

    public BlurDimensions() {}

    public BlurDimensions(int w, int h, int d) {
        this.width = w;
        this.height = h;
        this.depth = d;
    }

    // Leaves all fields at zero.
    public BlurDimensions(int ignored) {}
}
