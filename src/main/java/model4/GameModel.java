package model4;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

/**
 * Holds the game state, the lander and the obstacles, and runs per-frame physics and collision
 * checks. Coordinates are in metres with y growing downward, so gravity is positive y and the
 * ground surface is at y = 58.
 */
public class GameModel {

    public static final int GAME_AREA_WIDTH = 130;             // game area width in (m)
    public static final int GAME_AREA_HEIGHT = 65;            // game area height in (m)
    public static final Point2D GRAVITY = new Point2D(0, 1.62519); // gravity (x,y) (m/s^2)
    public static final int GROUND_LEVEL = 7;                 // ground height in (m)


    public static final int OBSTACLE_COUNT      = 10;         // number of obstacles
    public static final int OBSTACLE_MIN_WIDTH  = 10;         // min obstacle width in (m)
    public static final int OBSTACLE_MAX_WIDTH  = 20;         // max obstacle width in (m)
    public static final int OBSTACLE_MIN_HEIGHT = 5;          // min obstacle height in (m)
    public static final int OBSTACLE_MAX_HEIGHT = 15;         // max obstacle height in (m)


    public static final int LANDER_MAX_THRUST_LEVEL             = 11;    // maximum thrust level
    public static final double LANDER_MAX_THRUST_ACCELERATION   = 4.5;   // lander max thrust acceleration

    public static final int LANDER_WEIGHT                       = 10000; // lander weight in (kg)
    public static final double LANDER_WIDTH                     = 5.6;   // (m)
    public static final double LANDER_HEIGHT                    = 6.5;   // (m)

    public static final int LANDER_INIT_FUEL                    = 2000;  // lander initial fuel amount in (L)
    public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE    = 100;   // lander fuel consumption rate (L)
    public static final int LANDER_INIT_X_DISTANCE              = 0;     // lander initial x distance
    public static final int LANDER_INIT_Y_DISTANCE              = 0;     // lander initial y distance


    public static final double CRASH_SPEED_LIMIT = 2.0;       // max landing speed
    public static final int    CRASH_TILT_LIMIT  = 9;         // max landing angle

    private GameState gameState;                              // state of the game (start_screen/running/paused/show_score/game_over)
    private ArrayList<Element> elements;                      // all elements in the game
    private Lander lander;                                    // one lander in the game
    private ArrayList<Triangle> obstacles;                    // list with all obstacle


    public GameModel() {
        this.gameState = GameState.START_SCREEN;
        this.lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
        this.obstacles = new ArrayList<>();
        // elements mirrors the lander plus the obstacles, and the setters below keep it that way.
        // The obstacle list is still empty here, so only the lander is added.
        this.elements = new ArrayList<>();
        this.elements.add(this.lander);
        this.elements.addAll(this.obstacles);
    }

    //BEGIN: --------------------------------- // getters/setters //----------------------------------------------------

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public Lander getLander() {
        return lander;
    }

    /**
     * Swaps the lander in the element list too, so per-frame updates reach the new one.
     */
    public void setLander(Lander lander) {
        // remove old lander
        this.elements.remove(this.lander);

        // set the new one as lander
        this.lander = lander;

        // add new lander
        this.elements.add(lander);
    }

    /**
     * This is the live list. Adding to it directly does not reach the element list, so replace it
     * through setObstacles.
     */
    public ArrayList<Triangle> getObstacles() {
        return obstacles;
    }

    public void setObstacles(ArrayList<Triangle> obstacles) {
        // remove old obstacles
        this.elements.removeAll(this.obstacles);

        // set the new obstacles
        this.obstacles = obstacles;

        // add new obstacles
        this.elements.addAll(this.obstacles);
    }

    //END  : --------------------------------- // getters/setters //----------------------------------------------------

    /**
     * Changes the tilt in the lander
     * @param angle change of the tilt angle in degrees
     */
    public void changeTilt(double angle) {
        lander.setTilt(lander.getTilt() + angle);
    }

    /**
     * Changes the thrust level in the lander
     * @param change could be -1/1
     */
    public void changeThrustLevel(int change) {
        // Adding to the int can wrap, and the sign checks below catch that. Example: level 11 plus
        // Integer.MAX_VALUE wraps negative and goes to the maximum instead.
        int newLevel = lander.getThrustLevel() + change;

        if (change > 0 && newLevel < lander.getThrustLevel()) {
            // positive change overflowed
            // -> go to max instead
            lander.setThrustLevel(GameModel.LANDER_MAX_THRUST_LEVEL);
        }
        else if (change < 0 && newLevel > lander.getThrustLevel()) {
            // negative change overflowed
            // -> go to 0 instead
            lander.setThrustLevel(0);
        }
        else {
            // change thrust level, keep in interval [0,max_thrust_level]
            if (newLevel < 0) {
                newLevel = 0;
            }
            else if (newLevel > lander.getMaxThrustLevel()){
                newLevel = lander.getMaxThrustLevel();
            }
            // With no fuel the level is forced to 0, whatever was asked.
            if (lander.getFuelLevel() > 0) {
                lander.setThrustLevel(newLevel);
            }
            else {
                lander.setThrustLevel(0);
            }
        }
    }

    /**
     * Toggles the lander between full and 0 thrust
     */
    public void toggleFullThrust() {
        // With no fuel, Lander.setThrustLevel keeps the level at 0, so switching to full has no
        // effect.
        if (lander.getThrustLevel() != 0) {
            lander.setThrustLevel(0);
        }
        else {
            lander.setThrustLevel(lander.getMaxThrustLevel());
        }
    }

    public void togglePause() {
        // Only RUNNING and PAUSED swap. Any other state is left as is.
        if (gameState == GameState.PAUSED) {
            setGameState(GameState.RUNNING);
        }
        else if (gameState == GameState.RUNNING) {
            setGameState(GameState.PAUSED);
        }
    }

    public void startGame() {
        if (gameState == GameState.START_SCREEN) {
            setGameState(GameState.RUNNING);
        }
    }

    /**
     * calls the update method for every element in the game
     * @param deltaSec time passed since last update call in seconds
     */
    public void updateElements(double deltaSec) {

        // Zero is accepted and moves nothing. Only negative time is rejected.
        if (deltaSec < 0) {throw new IllegalArgumentException("deltaSec must be positive");}

        if (gameState == GameState.RUNNING) {
            for (Element e : elements) {
                e.update(GRAVITY, deltaSec);
            }
            // Runs after every element has moved, so collisions are judged on the new positions.
            checkCollision();
        }
    }

    /**
     * Checks if the lander collides either with the left, the right wall, the ceiling, the ground
     * or an obstacle using Shapes
     */
    private void checkCollision() {

        // represents the lander originally(without tilt) as a Rectangle2D
        Rectangle2D.Double landerRect = new Rectangle2D.Double(
                lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
                lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
                lander.getSize().getWidth(),
                lander.getSize().getHeight());

        // the tilt of the lander
        AffineTransform tilt = new AffineTransform();
        // Rather than turning the lander rectangle, the other shape is turned the opposite way
        // about the lander centre. The overlap result is the same, and the lander rectangle stays
        // axis-aligned.
        tilt.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

        // the ground
        Rectangle2D ground = new Rectangle2D.Double(
                0,
                GAME_AREA_HEIGHT - GROUND_LEVEL,
                GAME_AREA_WIDTH,
                GAME_AREA_HEIGHT);

        // the left, right wall and the ceiling are represented as a giant rectangle
        Rectangle2D wallRect = new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

        // check if lander touches wall
        if (! intersects(landerRect, wallRect, tilt)) {
            // touches wall -> Game Over
            setGameState(GameState.GAME_OVER);
            // Reached only when the lander no longer overlaps the game area at all. Thrust is cut.
            lander.setThrustLevel(0);
            System.out.println("collision with wall");
        }

        // check if lander touches obstacle
        for (Triangle obs : obstacles) {
            // Every obstacle is tested. Several hits just set the same state again.
            if (intersects(landerRect, triangleToShape(obs), tilt)) {
                // touches obstacle -> Game Over
                setGameState(GameState.GAME_OVER);
                lander.setThrustLevel(0);
                System.out.println("collision with obstacle");
            }
        }

        // check if lander touches ground
        if (intersects(landerRect, ground, tilt)) {
            // touches ground -> check if landing is ok
            if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT || lander.getTiltAngle() > CRASH_TILT_LIMIT) {
                // landing is not ok -> Game Over
                setGameState(GameState.GAME_OVER);
                System.out.println("crashed into ground");
            }
            else if (gameState != GameState.GAME_OVER) {
                // landing is ok -> Successful landing
                lander.setTilt(0);
                // Reached with speed at most 2.0 and tilt at most 9 degrees either side, since
                // getTiltAngle drops the sign.
                setGameState(GameState.SHOW_SCORE);
                System.out.println("successful landing");
            }
            // put lander rest on ground
            lander.setPos(new Point2D(lander.getPos().getX(), ground.getMinY() - lander.getSize().getHeight() / 2));
            // The lander is set to rest with its bottom on y = 58, centre at 58 - 3.25 = 54.75.
            // A wall or obstacle hit this frame stays GAME_OVER.
            lander.setThrustLevel(0);
        }
    }

    /**
     * Creates a Shape representation of a triangle
     * @param triangle the triangle obstacle
     * @return Shape
     */
    private Shape triangleToShape(Triangle triangle) {
        // The outline runs right corner, apex, left corner, and closes back to the right.
        Path2D poly = new Path2D.Double();
        poly.moveTo(triangle.getRight().getX(), triangle.getRight().getY());
        poly.lineTo(triangle.getTop().getX(), triangle.getTop().getY());
        poly.lineTo(triangle.getLeft().getX(), triangle.getLeft().getY());
        poly.closePath();
        return poly;
    }

    /**
     * Checks if one shape intersects with onother shape using a Affine transformation
     * @param rect1 shape represented as a rectangle2D
     * @param shape2 another shape
     * @param tilt the tilt represented as Affine transformation
     * @return true if the two shapes intersect
     */
    private boolean intersects(Rectangle2D rect1, Shape shape2, AffineTransform tilt)
    {
        // Only shape2 is transformed. rect1 stays axis-aligned.
        Shape transformedShape = tilt.createTransformedShape(shape2);
        return transformedShape.intersects(rect1);
    }

    /**
     * Computes the current score
     * @return current score
     */
    public long getCurrentScore() {
        // Range truncated to two decimals, divided by speed. The 0.00001 keeps a full stop from
        // dividing by zero. Example: range 50 at speed 1 gives floor(49.9995) = 49, and at speed 0
        // the same range gives 5,000,000.
        return (long) Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001));
    }

    /**
     * Truncates a value
     * @param decimals amount of decimal places
     * @param value value to tranc
     * @return tranc value
     */
    public static double trunc(int decimals, double value) {
        // The factor must fit an int, so decimals should stay in 0..9. Flooring rounds down, not
        // toward zero: trunc(2, 3.14159) = 3.14 and trunc(1, -1.25) = -1.3.
        int factor = (int) Math.pow(10, decimals);
        return Math.floor(value * factor) / factor;
    }
}
