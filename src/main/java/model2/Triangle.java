package model2;

import javafx.geometry.Point2D;

/**
 * A static obstacle; the factory puts left and right on the ground line, with top above their
 * midpoint.
 */
public class Triangle extends Element {
	/**
	 * Left corner
	 */
	private Point2D left;
	/**
	 * Right corner
	 */
	private Point2D right;
	/**
	 * Top corner
	 */
	private Point2D top;

	/**
	 * Constructs a triangular obstacle from three corners.
	 * 
	 * @param left  Left point of the triangular obstacle.
	 * @param right Right point of the triangular obstacle.
	 * @param top   Top vertex of the triangular obstacle.
	 */
	public Triangle(Point2D left, Point2D right, Point2D top) {
		this.left = left;
		this.right = right;
		this.top = top;
	}

	/**
	 * Returns the lower left point of the rectangle bounding the triangle.
	 * 
	 * @return the left
	 */
	public Point2D getLeft() {
		return left;
	}

	/**
	 * @param left the left to set
	 */
	public void setLeft(Point2D left) {
		this.left = left;
	}

	/**
	 * Returns the lower right point of the rectangle bounding the triangle.
	 * 
	 * @return the right
	 */
	public Point2D getRight() {
		return right;
	}

	/**
	 * @param right the right to set
	 */
	public void setRight(Point2D right) {
		this.right = right;
	}

	/**
	 * Returns the upper point of the rectangle bounding the triangle
	 * 
	 * @return the top
	 */
	public Point2D getTop() {
		return top;
	}

	/**
	 * @param top the top to set
	 */
	public void setTop(Point2D top) {
		this.top = top;
	}

	public double getWidth() {
		return Math.abs(right.getX() - left.getX());
	}

	public double getHeight() {
		// The height is taken from the left corner only, so the base must be level.
		return Math.abs(left.getY() - top.getY());
	}
	
	/**
	 * Obstacles stay in the element list but never move.
	 */
	@Override
	public void update(Point2D gravity, double deltaSec) {
		// Obstacles do not move
	}

}
