/*
 * Static triangular obstacle given by two base corners and an apex. Its update does nothing, so
 * gravity never moves it.
 */
package model0;

import javafx.geometry.Point2D;

public class Triangle extends Element {
    private Point2D left;
    private Point2D right;
    private Point2D top;

    public Triangle(Point2D left, Point2D right, Point2D top) {
        this.left = left;
        this.right = right;
        this.top = top;
    }

    public Point2D getLeft() {
        return left;
    }

    public void setLeft(Point2D left) {
        this.left = left;
    }

    public Point2D getRight() {
        return right;
    }

    public void setRight(Point2D right) {
        this.right = right;
    }

    public Point2D getTop() {
        return top;
    }

    public void setTop(Point2D top) {
        this.top = top;
    }

    /**
     * Horizontal span of the base.
     */
    public double getWidth() {
        return Math.abs(right.getX() - left.getX());
    }

    public double getHeight() {
        // Uses the left corner's y as the base. This assumes both base corners share one y, as
        // GameFactory builds them.
        return Math.abs(left.getY() - top.getY());
    }


    @Override
    public void update(Point2D gravity, double deltaSec) {
        // obstacles are static
    }
}
