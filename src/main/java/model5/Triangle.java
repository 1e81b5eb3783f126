package model5;

import javafx.geometry.Point2D;

/**
 * Triangle represents an oject in the model.
 * 
 * 
 */
public class Triangle extends Element {

	/**
	 * The base runs from left to right and top is the apex. getHeight measures from the left
	 * vertex's y.
	 */
	private Point2D left; // coords of the first vertex
	private Point2D right; // coords of the second vertex
	private Point2D top; // coords of the third vertex

	/**
	 * Instantiates a new triangle from the vertexes.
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

	public double getWidth() {
		return Math.abs(right.getX() - left.getX());
	}

	public double getHeight() {
		return Math.abs(left.getY() - top.getY());
	}

	/**
	 * Triangles stay in the element list, so this no-op still runs every frame.
	 */
	@Override
	public void update(Point2D gravity, double deltaSec) {
		// triangles are static for now
	}

}
