/*
 * A dot in canvas coordinates: x and y are fixed when it is built, while force, type, width and
 * color can be changed later.
 */
package com.telvotor.pen.entity;

/**
 * 换算到画布上的笔点
 */
public class Dots {
    private float pointX;
    private float pointY;
    private int force;
    /**
     * type is a plain int here, not a Dot.DotType as in DotEntity.
     */
    private int type;
    private int width;
    private int color;

    public Dots(float pointX, float pointY, int force, int type, float width, int color) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.force = force;
        this.type = type;
        // Width is passed as a float but stored cut toward zero, so 2.9 becomes 2 and -0.5 becomes
        // 0.
        this.width = (int) width;
        this.color = color;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
