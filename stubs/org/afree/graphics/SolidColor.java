// Stand-in for AFreeChart, which no Maven registry serves; written from its callers in this project.
package org.afree.graphics;

public class SolidColor {
    private final int argb;

    public SolidColor(int argb) {
        this.argb = argb;
    }

    public int getColor() {
        return argb;
    }
}
