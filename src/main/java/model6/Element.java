package model6;

import javafx.geometry.Point2D;

/**
 * Base for everything the model advances each frame in updateElements.
 */
public abstract class Element {
    /**
     * Aktualisiert das Element auf Grundlage der angegebenen Gravitation und vergangener Zeit
     * @param g Gravitation
     * @param deltaSec vergangene Zeit
     */
    public abstract void update(Point2D g, double deltaSec);
}
