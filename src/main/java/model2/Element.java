/*
 * Base for game objects, each advanced by elapsed seconds under a gravity vector.
 */
package model2;

import javafx.geometry.Point2D;

public abstract class Element {
	public abstract void update(Point2D gravity, double deltaSec);
}
