package model6;

import javafx.geometry.Point2D;

/**
 * Static obstacle. The base is meant to be horizontal, with left and right at equal y.
 */
public class Triangle extends Element {

    private Point2D left;
    private Point2D right;
    private Point2D top;

    /**
     * Erzeugt Dreieck
     * @param left Punkt links
     * @param right Punkt rechts
     * @param top Punkt oben
     */
    public Triangle(Point2D left, Point2D right, Point2D top){
        this.left = left;
        this.right = right;
        this.top = top;
    }

    /**
     * Gibt Punkt links zurück
     * @return Punkt links
     */
    public Point2D getLeft() {
        return left;
    }

    /**
     * Setzt Punkt links
     * @param left Punkt
     */
    public void setLeft(Point2D left) {
        this.left = left;
    }

    /**
     * Gibt Punkt rechts zurück
     * @return Punkt rechts
     */
    public Point2D getRight() {
        return right;
    }

    /**
     * Setzt Punkt rechts
     * @param right Punkt
     */
    public void setRight(Point2D right) {
        this.right = right;
    }

    /**
     * Gibt Punkt oben zurück
     * @return Punkt oben
     */
    public Point2D getTop() {
        return top;
    }

    /**
     * Setzt Punkt oben
     * @param top Punkt
     */
    public void setTop(Point2D top) {
        this.top = top;
    }

    /**
     * Berechnet Breite aus absoluter entfernung der X-werte von links und rechts
     * @return Breite
     */
    public double getWidth(){
        return Math.abs(right.getX() - left.getX());
    }

    /**
     * Berechnet Höhe aus absoluter entfernung der Y-werte von links und oben
     * @return Höhe
     */
    public double getHeight(){
        // Assumes a horizontal base, because only the left corner is compared with the apex.
        return Math.abs(left.getY() - top.getY());
    }

    /**
     * Intentionally empty: obstacles never move, though they sit in the update list.
     */
    @Override
    public void update(Point2D g, double deltaSec) {

    }
}
