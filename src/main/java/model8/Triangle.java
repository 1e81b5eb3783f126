package model8;

import javafx.geometry.Point2D;

/**
 * A static obstacle; its corners never change during update.
 */
public class Triangle extends Element {

	private Point2D left;
	private Point2D right;
	private Point2D top;

	/**
	 * Creates a triangle from its three corners.
	 * @param left The coordinates of the left corner as defined by JavaFX.
	 * @param right The coordinates of the right corner as defined by JavaFX.
	 * @param top The coordinates of the top corner as defined by JavaFX.
	 */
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
	 * abs makes the result independent of corner order.
	 */
	public double getWidth() {
		return Math.abs(right.getX() - left.getX());
	}
	
	public double getHeight() {
		// Uses the left corner's y, so the base is taken as horizontal, as GameFactory builds it.
		return Math.abs(left.getY() - top.getY());
	}

	@Override
	public void update(Point2D gravity, double secondsSincePreviousFrame) {
		// do nothing
	}
}
