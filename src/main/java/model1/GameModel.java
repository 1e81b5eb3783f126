package model1;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

/**
 *
 * Represents the game model for LunarLander.
 */
public class GameModel {

    /**
     * Width of game environment.
     */
    public static final int GAME_AREA_WIDTH = 130;
    /**
     * Height of game environment.
     */
    public static final int GAME_AREA_HEIGHT = 65;
    /**
     * The gravity acceleration vector in m/s².
     */
    public static final Point2D GRAVITY = new Point2D(0, 1.62519);
    /**
     * Height of the ground layer at the bottom edge of the screen.
     */
    public static final int GROUND_LEVEL = 7;
    /**
     * Number of obstacles generated.
     */
    public static final int OBSTACLE_COUNT = 10;
    /**
     * Obstacle triangle minimum width.
     */
    public static final int OBSTACLE_MIN_WIDTH = 10;
    /**
     * Obstacle triangle maximum width.
     */
    public static final int OBSTACLE_MAX_WIDTH = 20;
    /**
     * Obstacle triangle minimum height.
     */
    public static final int OBSTACLE_MIN_HEIGHT = 5;
    /**
     * Obstacle triangle maximum height.
     */
    public static final int OBSTACLE_MAX_HEIGHT = 15;
    /**
     * Maximum thrust level of the lander.
     */
    public static final int LANDER_MAX_THRUST_LEVEL = 11;
    /**
     * Lander max thrust acceleration in m/s².
     */
    public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;
    /**
     * Lander weight in kg.
     */
    public static final int LANDER_WEIGHT = 10000;
    /**
     * Width of the lander in meters.
     */
    public static final double LANDER_WIDTH = 5.6;
    /**
     * Height of the lander in meters.
     */
    public static final double LANDER_HEIGHT = 6.5;
    /**
     * Initial amount of fuel.
     */
    public static final int LANDER_INIT_FUEL = 2000;
    /**
     * The maximum of fuel consumed per second for the description of the fuel consumption.
     */
    public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100;
    /**
     * Initial distance from x-axis.
     */
    public static final int LANDER_INIT_X_DISTANCE = 0;
    /**
     * Initial distance from y-axis.
     */
    public static final int LANDER_INIT_Y_DISTANCE = 0;
    /**
     * Maximum crash speed limit upto which no crash will occur.
     */
    public static final double CRASH_SPEED_LIMIT = 2.0;
    /**
     * Maximum tilt angle limit upto which no crash will occur.
     */
    public static final int CRASH_TILT_LIMIT = 9;


    /**
     * Elements holds the lander plus every obstacle. setLander and setObstacles keep it in step so
     * updateElements reaches each one.
     */
    private Lander lander;
    private ArrayList<Triangle> obstacles;
    private ArrayList<Element> elements;
    private GameState gameState = GameState.START_SCREEN;

    /**
     * Creates a new model object.
     *
     * The lander is created at the origin; the obstacle list starts empty.
     */
    public GameModel() {
        lander = new Lander(Point2D.ZERO,
                new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
        obstacles = new ArrayList<>();

        elements = new ArrayList<>();
        elements.add(lander);
        // Obstacles is still empty here, so only the lander is added. Obstacles arrive later
        // through setObstacles.
        elements.addAll(obstacles);
    }

    /**
     * Returns the current game state (START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER)
     *
     * @return the GameState
     */
    public GameState getGameState() {
        return gameState;
    }

    /**
     * Update the current state of the game.
     *
     * Use this to trigger transitions between states.
     *
     * @param gameState new GameState
     */
    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    /**
     * Returns the lander object
     *
     * @return lander
     */
    public Lander getLander() {
        return lander;
    }

    /**
     * Set the lander to a new object
     *
     * @param lander new lander object
     */
    public void setLander(Lander lander) {
        // The old lander is removed first, so elements never holds two landers.
        elements.remove(this.lander);
        this.lander = lander;
        elements.add(lander);
    }

    /**
     * Returns the list of obstacles
     *
     * @return the obstacles
     */
    public ArrayList<Triangle> getObstacles() {
        return obstacles;
    }

    /**
     * Set the obstacles to a new list
     *
     * @param obstacles the list
     */
    public void setObstacles(ArrayList<Triangle> obstacles) {
        // RemoveAll matches by equals. Triangle does not override it, so only the old list's own
        // objects are removed.
        elements.removeAll(this.obstacles);
        this.obstacles = obstacles;
        elements.addAll(this.obstacles);
    }

    /**
     * Change the lander tilt in delta increments [degrees].
     *
     * @param delta the change of the angle
     */
    public void changeTilt(double delta) {
        lander.setTilt(lander.getTilt() + delta);
    }

    /**
     * Set the thrust level of the lander.
     *
     * @param delta delta change of the thrust from the current level.
     */
    public void changeThrustLevel(int delta) {
        int newLevel = lander.getThrustLevel() + delta;
        // If the sum overflows, its sign flips. A positive delta that lowers the level, or a
        // negative one that raises it, is pinned to the end of the range.
        if(delta > 0 && newLevel < lander.getThrustLevel())
            lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
        else if (delta < 0 && newLevel > lander.getThrustLevel())
            lander.setThrustLevel(0);
        else {
            // Clamp to 0..the lander's max level. Apply it only while fuel remains; an empty tank
            // forces 0.
            if(newLevel < 0)
                newLevel = 0;
            else if(newLevel > lander.getMaxThrustLevel())
                newLevel = lander.getMaxThrustLevel();
            if(lander.getFuelLevel() > 0)
                lander.setThrustLevel(newLevel);
            else{
                lander.setThrustLevel(0);
            }
        }

    }

    /**
     * Alternate the lander thrust between 0 and MAX THRUST.
     */
    public void toggleFullThrust() {
        // Any non-zero level counts as on, so partial thrust toggles to off, not to full.
        if (lander.getThrustLevel() != 0) {
            lander.setThrustLevel(0);
        } else
            lander.setThrustLevel(lander.getMaxThrustLevel());

    }

    /**
     * Toggles the current game state between running and paused.
     */
    public void togglePause() {
        // Only RUNNING and PAUSED flip; every other state is left unchanged.
        if (gameState == GameState.PAUSED) {
            setGameState(GameState.RUNNING);
        } else if (gameState == GameState.RUNNING) {
            setGameState(GameState.PAUSED);
        }
    }

    /**
     * Starts the game if current state is {@code GameState.START_SCREEN}
     * by sets the state to {@code GameState.RUNNING}
     */
    public void startGame() {
        if (gameState == GameState.START_SCREEN) {
            setGameState(GameState.RUNNING);
        }
    }
    /**
     * Update the Game world by updating every Element in {@code elements}
     * with delta time since last call.
     *
     * Only works if the current game state is {@code GameState.RUNNING}
     *
     * @param deltaSec delta time in seconds
     */
    public void updateElements(double deltaSec) {
        // Zero is accepted and moves nothing; only negative values are rejected.
        if (deltaSec < 0) {
            throw new IllegalArgumentException("deltaSec must be positive");
        }
        // Outside RUNNING, time does not advance and no collisions are checked, so pausing freezes
        // the world.
        if(gameState == GameState.RUNNING) {
            for (Element element : elements) {
                element.update(GRAVITY, deltaSec);
            }
            // Collisions are checked after movement so they see this tick's positions.
            checkCollision();
        }
    }

    private void checkCollision() {
        // The box stays axis-aligned and centred on pos. The tilt is applied to the other shape
        // instead.
        Rectangle2D.Double landerBound = new Rectangle2D.Double(
                lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
                lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
                lander.getSize().getWidth(),
                lander.getSize().getHeight());
        AffineTransform rotation = new AffineTransform();
        // Rotating the other shape by minus the tilt about the lander centre matches testing a
        // lander box rotated by the tilt.
        rotation.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

        // The ground strip starts at y = 65 - 7 = 58 and extends below the bottom edge.
        Rectangle2D ground = new Rectangle2D.Double(0, GAME_AREA_HEIGHT - GROUND_LEVEL, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);
        Rectangle2D windowRect = new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

        // lander against walls
        if (!intersects(landerBound, windowRect, rotation)) {
            setGameState(GameState.GAME_OVER);
            lander.setThrustLevel(0);
            System.out.println("collision with wall");
        }
        // Lander against obstacles
        for(Triangle tr : obstacles) {
            // Every obstacle is tested even after a hit, and the state stays GAME_OVER.
            if (intersects(landerBound, triangleToShape(tr), rotation)) {
                setGameState(GameState.GAME_OVER);
                lander.setThrustLevel(0);
                System.out.println("collision with obstacle");
            }
        }
        // Lander on ground
        if (intersects(landerBound, ground, rotation)) {
            // Landing is judged on total speed, including horizontal speed, and on whole degrees
            // of tilt. Either one above its limit is a crash. A wall or obstacle hit in the same
            // tick stays GAME_OVER.
            if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT
                    || lander.getTiltAngle() > CRASH_TILT_LIMIT) {
                setGameState(GameState.GAME_OVER);
                System.out.println("crashed into ground");
            } else if (gameState != GameState.GAME_OVER) {
                lander.setTilt(0);
                setGameState(GameState.SHOW_SCORE);
                System.out.println("successful landing");
            }
            // Crash or landing, the lander is snapped so its bottom rests on the ground surface,
            // and the engine is cut.
            lander.setPos(new Point2D(lander.getPos().getX(),
                    ground.getMinY() - lander.getSize().getHeight() / 2));
            lander.setThrustLevel(0);
        }
    }

    private Shape triangleToShape(Triangle triangle){
        Path2D p2d = new Path2D.Double();
        // The path runs right, then top, then left; closePath adds the base edge back to right.
        p2d.moveTo(triangle.getRight().getX(), triangle.getRight().getY());
        p2d.lineTo(triangle.getTop().getX(), triangle.getTop().getY());
        p2d.lineTo(triangle.getLeft().getX(), triangle.getLeft().getY());
        p2d.closePath();
        return p2d;
    }

    private boolean intersects(Rectangle2D rec, Shape otherShape, AffineTransform transform) {
        // Only the other shape is transformed; the rectangle stays axis-aligned.
        return transform.createTransformedShape(otherShape).intersects(rec);
    }


    /**
     * Function returns the current score of the player calculated based on the range and the speed
     * @return the current score
     */
    public long getCurrentScore(){
        /*number of decimals kept of the range*/
        int rangeDecimals = 2;
        // The 0.00001 avoids dividing by zero at rest. For example, range 12.34 at speed 0.5
        // scores floor(24.68) = 24.
        double score = lander.getRange(rangeDecimals) / (lander.getSpeed().magnitude() + 0.00001);
        return (long)Math.floor(score);
    }


    /**
     * Function to truncate the decimals of the value
     * @param scale numbers of decimals to keep
     * @param value input that need to be truncated
     * @return truncated output
     */
    public static double trunc(int scale, double value){
        // Floor truncates toward negative infinity: trunc(2, 3.14159) = 314 / 100 = 3.14, but
        // trunc(2, -1.234) = -1.24.
        int factor = (int) Math.pow(10,scale);
        return Math.floor(value * factor) / factor;
    }
}
