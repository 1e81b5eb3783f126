package model6;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

/**
 * Holds the lander, the obstacles and the game state. Y grows downward: gravity is positive y and
 * the ground is at the bottom.
 */
public class GameModel {
    /**
     * Auflösung in X-Richtung
     */
    public static final int GAME_AREA_WIDTH = 130;
    /**
     * Auflösung in Y-Richtung
     */
    public static final int GAME_AREA_HEIGHT = 65;
    /**
     * Planetare Gravitation
     */
    public static final Point2D GRAVITY = new Point2D(0, 1.62519);
    /**
     * Höhe des Bodens über der unteren Spielfeldkante
     */
    public static final int GROUND_LEVEL = 7;
    /**
     * Anzahl Hindernisse
     */
    public static final int OBSTACLE_COUNT = 10;
    /**
     * Minimale Breite eines Hindernisses
     */
    public static final int OBSTACLE_MIN_WIDTH = 10;
    /**
     * Maximale Breite eines Hindernisses
     */
    public static final int OBSTACLE_MAX_WIDTH = 20;
    /**
     * Minimale Höhe eines Hindernisses
     */
    public static final int OBSTACLE_MIN_HEIGHT = 5;
    /**
     * Maximale Höhe eines Hindernisses
     */
    public static final int OBSTACLE_MAX_HEIGHT = 15;
    /**
     * Maximale Schubkraft
     */
    public static final int LANDER_MAX_THRUST_LEVEL = 11;
    /**
     * An das Schiff anliegende Beschleunigung bei maximalem Schub
     */
    public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;
    /**
     * Gewicht vom Lander
     */
    public static final int LANDER_WEIGHT = 10000;
    /**
     * Breite des Landers
     */
    public static final double LANDER_WIDTH = 5.6;
    /**
     * Höhe des Landers
     */
    public static final double LANDER_HEIGHT = 6.5;
    /**
     * Initiale Treibstoffmenge
     */
    public static final int LANDER_INIT_FUEL = 2000;
    /**
     * Maximal möglicher Treibstoffverbrauch pro Sekunde
     */
    public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100;
    /**
     * Horizontaler Startwert (Verschiebung vom rechten Rand)
     */
    public static final int LANDER_INIT_X_DISTANCE = 0;
    /**
     * Vertikaler Startwert (Verschiebung vom oberen Rand)
     */
    public static final int LANDER_INIT_Y_DISTANCE = 0;
    /**
     * Ab dieser Geschwindigkeit wird ein Aufprall auf dem Boden als Crash gewertet
     */
    public static final double CRASH_SPEED_LIMIT = 2.0;
    /**
     * Ab diesem Winkel (in Grad) wird ein Aufprall auf dem Boden als Crash gewertet
     */
    public static final int CRASH_TILT_LIMIT = 9;

    private Lander lander;
    private ArrayList<Triangle> obstacles;
    private ArrayList<Element> elements;
    private GameState gameState = GameState.START_SCREEN;

    /**
     * Erzeugt ein neues Spielmodell
     */
    public GameModel(){
        lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
        obstacles = new ArrayList<>();
        elements = new ArrayList<>();
        // Every element must also be in this list, or updateElements never moves it; obstacles is
        // still empty here.
        elements.add(lander);
        elements.addAll(obstacles);
    }

    /**
     * Gibt, den Zustand des Spiels zurück
     * @return Zustand des Spiels
     */
    public GameState getGameState(){
        return gameState;
    }

    /**
     * Setzt, den Zustand des Spiels
     * @param gameState Zustand des Spiels
     */
    public void setGameState(GameState gameState){
        this.gameState = gameState;
    }

    /**
     * Gibt den Lander zurück
     * @return Lander
     */
    public Lander getLander() {
        return lander;
    }

    /**
     * Bestimmt einen anderen Lander.
     * Wirkt sich nicht auf die Render- und Kollisonsberechnungen aus, wenn er nicht korrekt gesetzt wird.
     * @param lander Lander
     */
    public void setLander(Lander lander){
        // Keeps elements in sync with the field so the new lander gets updated instead of the old
        // one.
        elements.remove(this.lander);
        this.lander = lander;
        elements.add(lander);
    }

    /**
     * Gibt alle Hindernisse auf dem Spielfeld zurück
     * @return Hindernisse
     */
    public ArrayList<Triangle> getObstacles() {
        return obstacles;
    }

    /**
     * Bestimmt neue Hindernisse
     * @param obstacles Hindernisse
     */
    public void setObstacles(ArrayList<Triangle> obstacles) {
        // The given list is stored as passed, and its contents replace the old obstacles in
        // elements.
        elements.removeAll(this.obstacles);
        this.obstacles = obstacles;
        elements.addAll(this.obstacles);

    }

    /**
     * Ändert die Ausrichtung der Rakete
     * @param delta Delta in Grad
     */
    public void changeTilt(double delta){
        lander.setTilt(lander.getTilt() + delta);
    }

    /**
     * Ändert Level des Schubs
     * @param delta Änderungsbetrag
     */
    public void changeThrustLevel(int delta){
        // Clamped to 0..max here; with an empty tank the level is forced to 0 anyway.
        int thrustLevel = lander.getThrustLevel() + delta;
        if(thrustLevel < 0){
            thrustLevel = 0;
        }
        else if(thrustLevel > lander.getMaxThrustLevel()){
            thrustLevel = lander.getMaxThrustLevel();
        }

        if(lander.getFuelLevel() > 0){
            lander.setThrustLevel(thrustLevel);
        }
        else{
            lander.setThrustLevel(0);
        }
    }

    /**
     * Schaltet den Schub auf Voll-Schub oder ausgeschaltet
     */
    public void toggleFullThrust(){
        // Any nonzero level counts as on; with no fuel the lander keeps the level at 0.
        if(lander.getThrustLevel() != 0){
            lander.setThrustLevel(0);
        }
        else{
            lander.setThrustLevel(lander.getMaxThrustLevel());
        }
    }

    /**
     * Beendet Pause, wenn sie aktiv ist oder pausiert sie, wenn sie aktiv nicht aktiv ist
     */
    public void togglePause(){
        // Only RUNNING and PAUSED swap; every other state is left unchanged.
        if(gameState == GameState.PAUSED){
            setGameState(GameState.RUNNING);
        }
        else if(gameState == GameState.RUNNING){
            setGameState(GameState.PAUSED);
        }
    }

    /**
     * Startet ein Spiel, wenn sie nicht gestartet ist
     */
    public void startGame(){
        if(gameState == GameState.START_SCREEN) {
            setGameState(GameState.RUNNING);
        }
    }

    /**
     * Aktualisiert das Element geschwindigkeit und Position.
     * Wird das Spiel nicht ausgeführt, hat diese Funktion keinen Effekt
     * @param deltaSec Vergangene Zeit
     */
    public void updateElements(double deltaSec){
        // A zero step is allowed; only negative values are rejected.
        if(deltaSec < 0){
            throw new IllegalArgumentException("deltaSec must be positive");
        }

        if(gameState != GameState.RUNNING) return;

        // All elements move first; collisions are then tested against the new positions.
        for(Element element: elements){
            element.update(GRAVITY, deltaSec);
        }

        checkCollision();
    }

    /**
     * Überprüft, ob der Lander irgendwo eine Wand oder Hindernis berührt, oder den Boden berührt
     */
    private void checkCollision(){
        // Axis-aligned lander box around its centre position; the other shapes are rotated about
        // that centre instead of the box.
        Rectangle2D.Double landerRect = new Rectangle2D.Double(
                lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
                lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
                lander.getSize().getWidth(), lander.getSize().getHeight());
        AffineTransform rotationTransform = new AffineTransform();
        rotationTransform.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

        Rectangle2D groundRect = new Rectangle2D.Double(
                0, GAME_AREA_HEIGHT - GROUND_LEVEL,
                GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

        Rectangle2D gameRect = new Rectangle2D.Double(0, 0 , GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

        // Game over once the lander box no longer overlaps the play area at all.
        if(!intersects(landerRect, gameRect, rotationTransform)){
            setGameState(GameState.GAME_OVER);
            lander.setThrustLevel(0);
            System.out.println("collision with wall");
        }

        // Every hit obstacle sets game over and logs again; the loop does not stop at the first
        // one.
        for(Triangle t : obstacles){
            if(!intersects(landerRect, triangleToShape(t), rotationTransform)){
                continue;
            }

            setGameState(GameState.GAME_OVER);
            lander.setThrustLevel(0);
            System.out.println("collision with obstacle");
        }

        // Runs after the wall and obstacle checks; a hit there stays GAME_OVER.
        if(intersects(landerRect, groundRect, rotationTransform)){
            // Lands only if speed is at most 2.0 and the rounded unsigned tilt is at most 9
            // degrees.
            if(lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT || lander.getTiltAngle() > CRASH_TILT_LIMIT){
                setGameState(GameState.GAME_OVER);
                System.out.println("crashed into ground");
            }
            else if(gameState != GameState.GAME_OVER){
                lander.setTilt(0);
                setGameState(GameState.SHOW_SCORE);
                System.out.println("successful landing");
            }

            //bringe den lander wieder richtig an den boden
            lander.setPos(new Point2D(lander.getPos().getX(),
                    groundRect.getMinY() - lander.getSize().getHeight()/2));
            // Thrust is cut on every ground contact, landed or crashed.
            lander.setThrustLevel(0);
        }
    }

    /**
     * Closed path through right, top and left corner.
     */
    private Shape triangleToShape(Triangle t){
        Path2D path = new Path2D.Double();
        path.moveTo(t.getRight().getX(), t.getRight().getY());
        path.lineTo(t.getTop().getX(), t.getTop().getY());
        path.lineTo(t.getLeft().getX(), t.getLeft().getY());
        path.closePath();
        return path;
    }

    private boolean intersects(Rectangle2D rect, Shape shape, AffineTransform rotation){
        Shape rotated = rotation.createTransformedShape(shape);
        return rotated.intersects(rect);
    }

    /**
     * Range is truncated to 2 decimals and divided by speed; the small addend avoids division by
     * zero. E.g. 12.34 / 0.5 gives 24, and at speed 0 gives 1234000.
     */
    public long getCurrentScore(){
        return (long)Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001));
    }

    /**
     * Floors to n decimals: trunc(2, 3.14159) = 3.14, trunc(2, -1.234) = -1.24. Above n = 9 the
     * int cast stops at Integer.MAX_VALUE, so it is no longer a power of ten.
     */
    public static double trunc(int n, double d){
        int factor = (int) Math.pow(10,n);
        return Math.floor(d*factor) / factor;
    }
}
