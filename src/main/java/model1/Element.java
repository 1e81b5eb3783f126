package model1;

import javafx.geometry.Point2D;

/**
 *
 * Base class for lander and obstacles in the game model.
 */
public abstract class Element {
    /**
     * Every element advances itself by deltaSec under the given gravity vector.
     */
    public abstract void update(Point2D gravity, double deltaSec);
}
