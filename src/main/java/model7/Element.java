/*
 * Abstract base for game objects, advanced by gravity and elapsed seconds.
 */
package model7;

import javafx.geometry.Point2D;

public abstract class Element {

	public abstract void update(Point2D gravity, double deltaSec);

}
