package model2;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

/**
 * Coordinates grow downward on the y axis, so positive gravity pulls toward the ground.
 */
public class GameModel {

	public static final int GAME_AREA_WIDTH = 130;

	public static final int GAME_AREA_HEIGHT = 65;
	// Lunar gravity, m/s²
	public static final Point2D GRAVITY = new Point2D(0, 1.62519);
	// For simplicity we use the exact ground level
	public static final int GROUND_LEVEL = 7;
	public static final int OBSTACLE_COUNT = 10;
	public static final int OBSTACLE_MIN_WIDTH = 10;
	public static final int OBSTACLE_MAX_WIDTH = 20;
	public static final int OBSTACLE_MIN_HEIGHT = 5;
	public static final int OBSTACLE_MAX_HEIGHT = 15;
	public static final int LANDER_MAX_THRUST_LEVEL = 11;
	public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;
	public static final int LANDER_WEIGHT = 10000; // kg
	public static final double LANDER_WIDTH = 5.6;
	public static final double LANDER_HEIGHT = 6.5;
	public static final int LANDER_INIT_FUEL = 2000;
	public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100;
	public static final int LANDER_INIT_X_DISTANCE = 0;
	public static final int LANDER_INIT_Y_DISTANCE = 0;
	public static final double CRASH_SPEED_LIMIT = 2; // m/s
	public static final int CRASH_TILT_LIMIT = 9; // degrees

	/**
	 * Describes the current state of the game.
	 */
	private GameState gameState;

	/**
	 * Describes the lander.
	 */
	private Lander lander;

	/**
	 * Holds the list of obstacles.
	 */
	private ArrayList<Triangle> obstacles;

	/**
	 * Holds a list of all elements in the game model.
	 */
	private ArrayList<Element> elements;

	/**
	 * Creates a new GameModel containing the Lander and the list of Obstacles.
	 */
	public GameModel() {
		gameState = GameState.START_SCREEN;
		lander = new Lander(Point2D.ZERO,
				new Dimension2D(GameModel.LANDER_WIDTH, GameModel.LANDER_HEIGHT), GameModel.LANDER_MAX_THRUST_LEVEL);
		obstacles = new ArrayList<>();
		// The list starts with the lander, followed by the obstacles. Obstacles are still empty
		// here; setObstacles fills them in later.
		elements = new ArrayList<>();
		elements.add(lander);
		elements.addAll(obstacles);
	}

	/**
	 * Returns the current game state.
	 * 
	 * @return The current GameState of the game.
	 */
	public GameState getGameState() {
		return gameState;
	}

	/**
	 * Sets the game state.
	 * 
	 * @param gameState The new GameState of the game.
	 */
	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}

	/**
	 * Returns a reference to the Lander object.
	 * 
	 * @return A reference to the Lander object associated with the game.
	 */
	public Lander getLander() {
		return lander;
	}

	/**
	 * Sets which lander is used by this game.
	 * 
	 * @param lander The Lander object to set the model to.
	 */
	public void setLander(Lander lander) {
		// The replacement lander is appended at the end, so the element order changes.
		elements.remove(this.lander);
		this.lander = lander;
		elements.add(this.lander);
	}

	/**
	 * Returns the list of obstacles.
	 * 
	 * @return An ArrayList containing a list of Triangles describing each obstacles
	 *         on screen.
	 */
	public ArrayList<Triangle> getObstacles() {
		return obstacles;
	}

	/**
	 * Sets which obstacles are used by this game, replacing the previous ones in
	 * the list of elements.
	 * 
	 * @param obstacles The list of obstacles to set the game model to.
	 */
	public void setObstacles(ArrayList<Triangle> obstacles) {
		// Only the previous obstacles are removed, so the lander stays in the list.
		elements.removeAll(this.obstacles);
		this.obstacles = obstacles;
		elements.addAll(this.obstacles);
	}

	/**
	 * Changes the current tilt angle by a delta in degrees.
	 * 
	 * @param deltaTilt Angle delta in degrees by which to change the tilt angle in
	 *                  the lander by.
	 */
	public void changeTilt(double deltaTilt) {
		lander.setTilt(lander.getTilt() + deltaTilt);
	}

	/**
	 * Changes current throttle by a delta setting.
	 * 
	 * @param delta Thrust setting delta by which to change of the Lander object by.
	 */
	public void changeThrustLevel(int delta) {
		// Check if adding delta would overflow
		var newLevel = lander.getThrustLevel() + delta;
		// Int addition wraps around, so a positive delta that yields a smaller sum has overflowed
		// and is clamped to the maximum.
		if (delta > 0 && newLevel < lander.getThrustLevel()) {
			lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
		} else if (delta < 0 && newLevel > lander.getThrustLevel()) {
			lander.setThrustLevel(0);
		} else {
			// From this point on, newLevel is guaranteed to not have overflowed
			if (newLevel < 0) {
				newLevel = 0;
			} else if (newLevel > lander.getMaxThrustLevel()) {
				newLevel = lander.getMaxThrustLevel();
			}
			// With no fuel, thrust is forced to 0 whatever level was asked for.
			if (lander.getFuelLevel() > 0) {
				lander.setThrustLevel(newLevel);
			} else {
				lander.setThrustLevel(0);
			}
		}
	}

	/**
	 * Switches the throttle of the lander between zero and the maximum level.
	 */
	public void toggleFullThrust() {
		if (lander.getThrustLevel() != 0) {
			// When the tank is empty, setThrustLevel turns the maximum into 0.
			lander.setThrustLevel(0);
		} else {
			lander.setThrustLevel(lander.getMaxThrustLevel());
		}
	}

	public void togglePause() {
		// START_SCREEN, SHOW_SCORE and GAME_OVER are left unchanged.
		if (gameState == GameState.PAUSED) {
			setGameState(GameState.RUNNING);
		} else if (gameState == GameState.RUNNING) {
			setGameState(GameState.PAUSED);
		}
	}

	/**
	 * Starts the game by changing the current state from START_SCREEN to RUNNING.
	 */
	public void startGame() {
		if (gameState == GameState.START_SCREEN) {
			setGameState(GameState.RUNNING);
		}
	}

	/**
	 * Updates all elements by one time slice. All elements get a chance to update
	 * with the elapsed time. After that GameModel#checkCollision is called for the
	 * checking of possible collisions.
	 * 
	 * @param deltaSec Time in seconds since last update call. Must not be
	 *                 negative.
	 */
	public void updateElements(double deltaSec) {
		if (deltaSec < 0) {
			throw new IllegalArgumentException("deltaSec must be positive");
		}
		// Outside RUNNING, time does not advance. Collisions are checked only after every element
		// has moved.
		if (gameState == GameState.RUNNING) {
			for (Element e : elements) {
				e.update(GRAVITY, deltaSec);
			}
			checkCollision();
		}
	}

	/**
	 * Uses AffineTransformation and AWT Shape#intersects method to detect
	 * collisions between rotated Lander object and the walls, ground or
	 * obstacles.
	 */
	private void checkCollision() {
		var landerRect = new Rectangle2D.Double(lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
				lander.getPos().getY() - 0.5 * lander.getSize().getHeight(), lander.getSize().getWidth(),
				lander.getSize().getHeight());
		// Transform performs clockwise rotations, but model is counterclockwise for
		// positive angles. The tilt is kept in degrees, the transform expects radians.
		var transform = new AffineTransform();
		// The lander stays an unrotated rectangle; each other shape is rotated the opposite way
		// about the lander centre instead.
		transform.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

		Shape groundShape = new Rectangle2D.Double(0, GAME_AREA_HEIGHT - GROUND_LEVEL, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

		// Check for intersection with walls
		var walls = new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);
		// Game over only once the lander no longer overlaps the play area at all.
		if (!intersects(landerRect, walls, transform)) {
			setGameState(GameState.GAME_OVER);
			lander.setThrustLevel(0);
			System.out.println("collision with wall");
		}
		// Check for intersection with the obstacles
		for (var obstacle : obstacles) {
			if (intersects(landerRect, triangleToShape(obstacle), transform)) {
				setGameState(GameState.GAME_OVER);
				lander.setThrustLevel(0);
				System.out.println("collision with obstacle");
			}
		}

		// Check for landing point and fix position, if necessary
		if (intersects(landerRect, groundShape, transform)) {
			if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT || lander.getTiltAngle() > CRASH_TILT_LIMIT) {
				setGameState(GameState.GAME_OVER);
				System.out.println("crashed into ground");
			} else if (gameState != GameState.GAME_OVER) {
				lander.setTilt(0);
				setGameState(GameState.SHOW_SCORE);
				System.out.println("successful landing");
			}
			// The lander is snapped onto the ground top, e.g. 58 - 3.25 = 54.75 for its centre.
			lander.setPos(new Point2D(lander.getPos().getX(), groundShape.getBounds2D().getMinY() - lander.getSize().getHeight() / 2));
			lander.setThrustLevel(0);
		}
	}

	/**
	 * Returns an Shape object used to represent triangular obstacles.
	 * 
	 * @param triangle The Triangle object to convert.
	 * @return A path containing the given triangle.
	 */
	private Shape triangleToShape(Triangle triangle) {
		var path = new Path2D.Double();
		path.moveTo(triangle.getRight().getX(), triangle.getRight().getY());
		path.lineTo(triangle.getTop().getX(), triangle.getTop().getY());
		path.lineTo(triangle.getLeft().getX(), triangle.getLeft().getY());
		path.closePath();
		return path;
	}

	/**
	 * Decides if the given geometries interset. Uses AWT
	 * Shape#intersects method to detect collisions between rectangle a and shape
	 * b, after applying transformation t.
	 * 
	 * @param a Rectangle that will not be involved in transformation.
	 * @param b Intersection area.
	 * @param t Transformation to perform on b.
	 * @return true if areas a and b intersect, otherwise false.
	 */
	private boolean intersects(Rectangle2D a, Shape b, AffineTransform t) {
		// Only shape b is transformed; rectangle a is tested as given.
		return t.createTransformedShape(b).intersects(a);
	}

	/**
	 * Returns the player's current score. Score is based on how far from the
	 * starting point the lander has landed and reduced based on speed.
	 * 
	 * @return the player's current score.
	 */
	public long getCurrentScore() {
		// The 0.00001 avoids division by zero. A range of 40 at speed 1.6 scores 25, and at speed
		// 0 it scores 4,000,000.
		return (long) Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001));
	}

	/**
	 * Helper method that truncates a double to the specified decimal place.
	 * 
	 * @param value  Double to truncate to decimal precision.
	 * @param places Number of decimal places to truncate to.
	 * @return The truncated value.
	 */
	public static double trunc(int places, double value) {
		// places comes first. With 2 places the divisor is 100, so 3.14159 becomes 3.14. Floor
		// sends negatives further down: -1.234 becomes -1.24.
		int divisor = (int) Math.pow(10, places);
		return Math.floor(value * divisor) / divisor;
	}
}
