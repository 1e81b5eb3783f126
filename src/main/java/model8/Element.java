package model8;

import javafx.geometry.Point2D;

/**
 * Base type for anything GameModel advances once per frame.
 */
public abstract class Element {

	/**
	 * Advances the element by the given time step.
	 * @param gravity The gravity acting on the element.
	 * @param deltaSec The elapsed time in seconds.
	 */
	public abstract void update(Point2D gravity, double deltaSec);
}
