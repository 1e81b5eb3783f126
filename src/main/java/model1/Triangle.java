package model1;

import javafx.geometry.Point2D;

/**
 *
 * Represents obstacles on the ground in the game model.
 *
 */
public class Triangle extends Element {
    /**
     * As GameFactory builds them, left and right share the base y, and top has a smaller y, above
     * the base.
     */
    private Point2D left;
    private Point2D right;
    private Point2D top;

    /**
     * Creates a triangle obstacle for the game
     *
     * @param left Point of the leftmost edge of the triangle
     * @param right Right most corner of the triangle
     * @param top Top most corner of the triangle
     */
    public Triangle(Point2D left, Point2D right, Point2D top) {
        // The points are stored as given; Point2D is immutable.
        this.left = left;
        this.right = right;
        this.top = top;
    }

    /**
     * Returns the left most edge
     *
     * @return the Left edge of the triangle
     */
    public Point2D getLeft() {
        return left;
    }

    /**
     * Changes the left most edge of the triangle
     * @param left new left edge
     */
    public void setLeft(Point2D left) {
        this.left = left;
    }

    /**
     * Returns the right most edge
     *
     * @return the right edge of the triangle
     */
    public Point2D getRight() {
        return right;
    }

    /**
     * Changes the right most edge of the triangle
     *
     * @param right new right edge
     */
    public void setRight(Point2D right) {
        this.right = right;
    }

    /**
     * Returns the highest point of the triangle
     * @return the highest point of the triangle
     */
    public Point2D getTop() {
        return top;
    }

    /**
     * Changes the highest point  of the triangle to new edge
     *
     * @param top the highest point of the triangle
     */
    public void setTop(Point2D top) {
        this.top = top;
    }

    /**
     * Returns the width of the triangle
     *
     * @return width of the triangle
     */
    public double getWidth() {
        // Abs keeps the width positive even if left and right are swapped.
        return Math.abs(right.getX() - left.getX());
    }

    /**
     * Returns the height of the triangle
     *
     * @return height of the triangle
     */
    public double getHeight() {
        // Uses left's y as the base. This is the true height only while left and right share a y,
        // as GameFactory builds them.
        return Math.abs(left.getY() - top.getY());
    }

    /**
     * Doesn't do anything. Triangles are static.
     * @param gravity   gravitational acceleration vector
     * @param deltaSeconds time passed since last update call
     */
    @Override
    public void update(Point2D gravity, double deltaSeconds) {
    }
}
