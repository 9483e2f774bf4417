/*
 * Holds one marked point as float x and y with field-wise value equality, so points can serve as
 * keys in hash-based sets and maps.
 */
package com.telvotor.pen.entity;

/**
 * 答题卡上标记过的位置
 */
public class PenXY {
    private float x;
    private float y;

    public PenXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PenXY && ((PenXY) o).x == x && ((PenXY) o).y == y;
    }

    @Override
    public int hashCode() {
        // Combines the raw float bits of x, times 31, with the raw float bits of y.
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
