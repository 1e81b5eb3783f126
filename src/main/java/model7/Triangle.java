package model7;

import javafx.geometry.Point2D;

/**
 * An obstacle is fixed in place. Collision uses the corners in the order right, top, left.
 */
public class Triangle extends Element {

	private Point2D left;				// linker Eckpunkt, unten
	private Point2D right;				// rechter Eckpunkt, unten
	private Point2D top;				// oberer Eckpunkt, angehobener Eckpunkt

	/**
	 * 3 Eckpunkte benötigt;
	 * Höhen, Seitenlinien und Breiten vereinfachen Bewegung und Vergleiche
	 * @param left linker Eckpunkt
	 * @param right rechter Eckpunkt
	 * @param top oberer Eckpunkt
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

	// schnürt unteres Viereck mit Dreieck
	public double getHeight() {
		// Uses the left corner as the base. In the factory both base corners share y, so a top at
		// 48 over base 58 gives 10.
		return Math.abs(left.getY() - top.getY());
	}

	@Override
	public void update(Point2D gravity, double deltaSec) {
		// Hindernisse bewegen sich nicht
	}

}
