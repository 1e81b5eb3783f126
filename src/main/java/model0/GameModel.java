/*
 * Holds the lander, the obstacles and the game state, and advances the simulation. Each
 * updateElements call moves every element under gravity while RUNNING, then tests the lander
 * against the area, the obstacles and the ground, which may end the game or score a landing.
 * Control methods change tilt and thrust and move the state between START_SCREEN, RUNNING, PAUSED,
 * SHOW_SCORE and GAME_OVER. Positions are in meters with y growing downward, so the positive
 * gravity y pulls toward the ground.
 */
package model0;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

public class GameModel {
    public static final int GAME_AREA_WIDTH = 130; // meters
    public static final int GAME_AREA_HEIGHT = 65; // meters
    public static final Point2D GRAVITY = new Point2D(0, 1.62519);
    public static final int GROUND_LEVEL = 7;      // meters

    public static final int OBSTACLE_COUNT = 10;
    public static final int OBSTACLE_MIN_WIDTH = 10;
    public static final int OBSTACLE_MAX_WIDTH = 20;
    public static final int OBSTACLE_MIN_HEIGHT = 5;
    public static final int OBSTACLE_MAX_HEIGHT = 15;

    public static final int LANDER_MAX_THRUST_LEVEL = 11;
    public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;
    public static final int LANDER_WEIGHT = 10000; // kilogram
    public static final double LANDER_WIDTH = 5.6; // meters
    public static final double LANDER_HEIGHT = 6.5;
    public static final int LANDER_INIT_FUEL = 2000;

    public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100; // fuel units / sec

    public static final int LANDER_INIT_X_DISTANCE = 0;
    public static final int LANDER_INIT_Y_DISTANCE = 0; // initial distance from top

    public static final double CRASH_SPEED_LIMIT = 2.0;     // meters / sec
    public static final int CRASH_TILT_LIMIT = 9;  // degrees

    private Lander lander;
    private ArrayList<Triangle> obstacles;

    /**
     * Every object stepped by updateElements. setLander and setObstacles keep it matching the
     * lander and obstacles fields.
     */
    private ArrayList<Element> elements;
    private GameState gameState = GameState.START_SCREEN;

    public GameModel() {
        lander = new Lander(Point2D.ZERO,
                new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
        obstacles = new ArrayList<>();

        elements = new ArrayList<>();
        elements.add(lander);
        // The obstacles list is still empty here, so nothing is added until setObstacles supplies
        // the real list.
        elements.addAll(obstacles);
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public Lander getLander() {
        return lander;
    }

    public void setLander(Lander lander) {
        // The old lander is removed first so that it is no longer stepped alongside the new one.
        elements.remove(this.lander);
        this.lander = lander;
        elements.add(lander);
    }

    public ArrayList<Triangle> getObstacles() {
        return obstacles;
    }

    public void setObstacles(ArrayList<Triangle> obstacles) {
        elements.removeAll(this.obstacles);
        this.obstacles = obstacles;
        elements.addAll(this.obstacles);
    }

    public void changeTilt(double tilt) {
        lander.setTilt(lander.getTilt() + tilt);
    }

    public void changeThrustLevel(int thrustDelta) {
        int newLevel = lander.getThrustLevel() + thrustDelta;

        // int addition can wrap. A positive delta that yields a smaller level has passed
        // Integer.MAX_VALUE, so the level goes to the maximum instead.
        if (thrustDelta > 0 && newLevel < lander.getThrustLevel()) { // overflow
            lander.setThrustLevel(GameModel.LANDER_MAX_THRUST_LEVEL);
        }
        else if (thrustDelta < 0 && newLevel > lander.getThrustLevel()) { // underflow
            lander.setThrustLevel(0);
        }
        else {
            if (newLevel < 0) {
                newLevel = 0;
            }
            else if (newLevel > lander.getMaxThrustLevel()) {
                newLevel = lander.getMaxThrustLevel();
            }

            // With an empty tank the level is forced to 0, whatever delta was requested.
            if (lander.getFuelLevel() > 0) { // block accelerator if no fuel left
                lander.setThrustLevel(newLevel);
            }
            else {
                lander.setThrustLevel(0);
            }
        }
    }

    /**
     * Any nonzero level drops to 0, and 0 jumps to the maximum. setThrustLevel still yields 0 once
     * the fuel is gone.
     */
    public void toggleFullThrust() {
        if (lander.getThrustLevel() != 0) {
            lander.setThrustLevel(0);
        }
        else {
            lander.setThrustLevel(lander.getMaxThrustLevel());
        }
    }

    /**
     * Only RUNNING and PAUSED swap with each other. Other states are left unchanged.
     */
    public void togglePause() {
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

    public void updateElements(double deltaSec) {
        // Zero is accepted. It leaves speed, position and fuel as they are, but collisions are
        // still checked.
        if (deltaSec < 0) {
            throw new IllegalArgumentException("deltaSec must be positive");
        }

        if (gameState == GameState.RUNNING) {
            for (Element elem : elements) {
                elem.update(GameModel.GRAVITY, deltaSec);
            }

            // Collisions are tested after all elements have moved, so they see this step's
            // positions.
            checkCollision();
        }
    }

    private void checkCollision() {
        // check for obstacle/ground/sky collision

        final Rectangle2D landerRect = new Rectangle2D.Double(
                lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
                lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
                lander.getSize().getWidth(),
                lander.getSize().getHeight()
        );

        // shapes are rotated around the lander center instead of rotating the lander itself
        final AffineTransform tf = new AffineTransform();
        // Rotating the other shapes by -tilt around the lander's center matches rotating the
        // lander by tilt. This lets the lander stay an axis-aligned rectangle.
        tf.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

        final Rectangle2D groundRect = new Rectangle2D.Double(0, GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL,
                GameModel.GAME_AREA_WIDTH, GameModel.GAME_AREA_HEIGHT);

        // check obstacles, game border
        if (!intersects(landerRect,
                new Rectangle2D.Double(0, 0, GameModel.GAME_AREA_WIDTH, GameModel.GAME_AREA_HEIGHT), tf)) {
            // Reached only when the lander rectangle no longer overlaps the area at all, that is,
            // once it has completely left it.
            setGameState(GameState.GAME_OVER);
            lander.setThrustLevel(0);

            System.out.println("collision with wall");
        }

        // Every obstacle is tested. Several hits in one step all set the same GAME_OVER state.
        for (Triangle t : obstacles) {
            if (intersects(landerRect, triangleToShape(t), tf)) {
                setGameState(GameState.GAME_OVER);
                lander.setThrustLevel(0);

                System.out.println("collision with obstacle");
            }
        }

        // check ground
        if (intersects(landerRect, groundRect, tf)) {
            // A touchdown crashes if either limit is exceeded. For example, a speed of 2.5 is over
            // 2.0, and a tilt angle of 10 is over 9.
            if (lander.getSpeed().magnitude() > GameModel.CRASH_SPEED_LIMIT ||
                        lander.getTiltAngle() > GameModel.CRASH_TILT_LIMIT) {
                setGameState(GameState.GAME_OVER);

                System.out.println("crashed into ground");
            }
            else if (gameState != GameState.GAME_OVER) {
                // A wall or obstacle hit in the same step stays GAME_OVER.
                lander.setTilt(0);
                setGameState(GameState.SHOW_SCORE);

                System.out.println("successful landing");
            }

            // On both crash and landing, the lander is snapped so its bottom rests on the ground:
            // center y = 58 - 6.5 / 2 = 54.75.
            lander.setPos(new Point2D(lander.getPos().getX(), groundRect.getMinY() -
                    lander.getSize().getHeight() / 2));
            lander.setThrustLevel(0);
        }
    }

    private Shape triangleToShape(Triangle t) {
        Path2D p = new Path2D.Double();
        // A closed path through the three corners, so the area inside the triangle counts for
        // intersection.
        p.moveTo(t.getRight().getX(), t.getRight().getY());
        p.lineTo(t.getTop().getX(), t.getTop().getY());
        p.lineTo(t.getLeft().getX(), t.getLeft().getY());
        p.closePath();
        return p;
    }

    private boolean intersects(Rectangle2D r, Shape s, AffineTransform tf) {
        // Only the shape is transformed. The rectangle stays in world coordinates.
        return tf.createTransformedShape(s).intersects(r);
    }

    /**
     * Example: a range of 30 m at speed 1.5 gives floor(30 / 1.50001) = 19. At speed 0 the score
     * becomes the range times 100000.
     */
    public long getCurrentScore() {
        // range divided by speed; the small offset avoids a division by zero
        return (long) Math.floor(lander.getRange(2) / ((lander.getSpeed().magnitude() + 0.00001)));
    }

    /**
     * floor moves negatives toward minus infinity, so trunc(2, -1.234) is -1.24. The int factor
     * limits decimalPlaces to 9.
     */
    public static double trunc(int decimalPlaces, double toTrunc) {
        final int tens = (int) Math.pow(10, decimalPlaces);
        return Math.floor(toTrunc * tens) / tens;
    }
}
