package model5;

import javafx.geometry.Point2D;

/**
 * All elements that interact with the gravity force must extend this class and
 * implement the method update(). TODO: better separate between static and
 * kinematic elements.
 */
public abstract class Element {

	/**
	 * Updates the position such that the element behaves according to its motion
	 * equation.
	 * 
	 * @param gravity
	 *            the gravitational force to apply
	 * @param deltaSec
	 *            the time delta since last call
	 */
	public abstract void update(Point2D gravity, double deltaSec);
}
