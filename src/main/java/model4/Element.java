package model4;

import javafx.geometry.Point2D;

/**
 * Anything the game model advances once per frame, given gravity as an acceleration and the
 * elapsed seconds.
 */
public abstract class Element {
    /**
     * This Method Updates the Position of an element
     * @param gravity
     * @param deltaSec
     */

    public abstract void update(Point2D gravity, double deltaSec);
}
