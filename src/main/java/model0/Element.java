/*
 * Base for simulated objects stepped with gravity and elapsed seconds.
 */
package model0;

import javafx.geometry.Point2D;

public abstract class Element {
    public abstract void update(Point2D gravity, double deltaSec);
}
