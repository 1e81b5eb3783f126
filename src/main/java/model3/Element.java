/*
 * Base for game objects advanced each tick by gravity and elapsed seconds.
 */
package model3;

import javafx.geometry.Point2D;

public abstract class Element {
	public abstract void update(Point2D gravity, double deltaSec);
}
