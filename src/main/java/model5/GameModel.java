package model5;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

/**
 * The Class GameModel that stores all the data for the current game. Use this
 * class to query the game state.
 */
public class GameModel {

	public static final int GAME_AREA_WIDTH = 130; // area width [m]
	public static final int GAME_AREA_HEIGHT = 65; // area height [m]
	/**
	 * Positive y points down, so this pulls elements toward the bottom of the area.
	 */
	public static final Point2D GRAVITY = new Point2D(0, 1.62519); // gravity
																	// force
	public static final int GROUND_LEVEL = 7; // ground level offset from the
												// bottom [m]
	public static final int OBSTACLE_COUNT = 10; // number of triangles
	public static final int OBSTACLE_MIN_WIDTH = 10; // minimum triangle base
														// width [m]
	public static final int OBSTACLE_MAX_WIDTH = 20; // maximum triangle base
														// width [m]
	public static final int OBSTACLE_MIN_HEIGHT = 5; // minimum triangle height
														// [m]
	public static final int OBSTACLE_MAX_HEIGHT = 15; // maximum triangle height
														// [m]
	public static final int LANDER_MAX_THRUST_LEVEL = 11; // max thrust level
	public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;
	public static final int LANDER_WEIGHT = 10000; // lander thrust weight or
													// force at maximum thrust
	public static final double LANDER_WIDTH = 5.6; // lander width [m]
	public static final double LANDER_HEIGHT = 6.5; // lander height [m]
	public static final int LANDER_INIT_FUEL = 2000; // initial fuel level
	public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100; // fuel
																	// consumption
																	// rate [unit/s]
	public static final int LANDER_INIT_X_DISTANCE = 0; // lander initial
														// distance from the
														// right border [m]
	public static final int LANDER_INIT_Y_DISTANCE = 0; // lander initial y
														// distance from the
														// top border [m]
	public static final double CRASH_SPEED_LIMIT = 2.0; // maximum safe speed
														// for landing [m/s]
	public static final int CRASH_TILT_LIMIT = 9; // maximum safe tilt for
													// landing in degrees[°]

	private Lander lander;
	private ArrayList<Triangle> obstacles;
	/**
	 * Every element here is updated each frame. setLander and setObstacles keep this list in step
	 * with the fields.
	 */
	private ArrayList<Element> elements;
	private GameState gameState = GameState.START_SCREEN;

	public GameModel() {
		lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
		obstacles = new ArrayList<>();
		elements = new ArrayList<>();

		elements.add(lander);
		// The obstacle list is still empty here, so this adds nothing. Obstacles join the list
		// through setObstacles.
		elements.addAll(obstacles);
	}

	// getters and setters:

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
		elements.remove(this.lander);
		this.lander = lander;
		elements.add(this.lander);
	}

	public ArrayList<Triangle> getObstacles() {
		return obstacles;
	}

	public void setObstacles(ArrayList<Triangle> obstacles) {
		// Removal goes by equals, which Element does not override, so only the exact instances
		// added before are taken out.
		elements.removeAll(this.obstacles);
		this.obstacles = obstacles;
		elements.addAll(this.obstacles);
	}

	// User methods:

	/**
	 * Change the titling angle of the module by the given delta angle.
	 * 
	 * @param deltaAngle
	 *            Delta angle (°).
	 */
	public void changeTilt(double deltaAngle) {
		lander.setTilt(lander.getTilt() + deltaAngle);
	}

	/**
	 * Change the thrust level by the given delta value. If the thrust level
	 * overfills, it gets saturated to maximum or minimum.
	 * 
	 * @param deltaThrust
	 *            Delta of the thrust level.
	 */
	public void changeThrustLevel(int deltaThrust) {

		int newThrustLevel = lander.getThrustLevel() + deltaThrust;

		// A sum that moves against the sign of the delta means the int addition overflowed. It is
		// saturated instead of wrapped.
		if ((deltaThrust > 0 && newThrustLevel < lander.getThrustLevel())) {
			lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
		} else if ((deltaThrust < 0 && newThrustLevel > lander.getThrustLevel())) {
			lander.setThrustLevel(0);
		} else {
			if (newThrustLevel < 0)
				newThrustLevel = 0;
			else if (newThrustLevel > lander.getMaxThrustLevel())
				newThrustLevel = lander.getMaxThrustLevel();

			if (lander.getFuelLevel() > 0)
				lander.setThrustLevel(newThrustLevel);
			else
				lander.setThrustLevel(0);
		}
	}

	/**
	 * Toggles full thrust and no thrust as the modulo button.
	 */
	public void toggleFullThrust() {

		if (lander.getThrustLevel() != 0) {
			lander.setThrustLevel(0);
		} else {
			lander.setThrustLevel(lander.getMaxThrustLevel());
		}
	}

	/**
	 * Pauses or resumes the game.
	 */
	public void togglePause() {

		// Only RUNNING and PAUSED swap; any other state is left unchanged.
		if (gameState == GameState.PAUSED) {
			setGameState(GameState.RUNNING);
		} else if (gameState == GameState.RUNNING) {
			setGameState(GameState.PAUSED);
		}
	}

	public void startGame() {
		if (gameState == GameState.START_SCREEN) {
			setGameState(GameState.RUNNING);
		}
	}

	/**
	 * Updates all the elements position according to their motion equation. To
	 * be called at each frame.
	 * 
	 * @param deltaSec
	 *            Time since the last call.
	 */
	public void updateElements(double deltaSec) {

		// Zero is accepted. Elements then do not move, but collisions are still checked.
		if (deltaSec < 0.0) {
			throw new IllegalArgumentException("deltaSec must be positive");
		}

		// Elements move first and collisions are checked on the new positions. Outside RUNNING
		// nothing moves.
		if (gameState == GameState.RUNNING) {
			for (Element e : elements) {
				e.update(GRAVITY, deltaSec);
			}
			checkCollision();
		}
	}

	private void checkCollision() {

		// The box is axis-aligned and centered on pos, ignoring tilt.
		Rectangle2D.Double landerBBox = new Rectangle2D.Double(lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
				lander.getPos().getY() - 0.5 * lander.getSize().getHeight(), lander.getSize().getWidth(),
				lander.getSize().getHeight());
		// The box is not rotated. Instead the other shape is rotated by the opposite tilt around
		// the lander center, which gives the same overlap test against an upright box.
		AffineTransform tFrame = new AffineTransform();
		tFrame.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

		Rectangle2D ground = new Rectangle2D.Double(0, GAME_AREA_HEIGHT - GROUND_LEVEL, GAME_AREA_WIDTH,
				GAME_AREA_HEIGHT);
		Rectangle2D gameArea = new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);

		// Only a box lying fully outside the area fails this test. Touching or crossing a border
		// does not.
		if (!intersects(landerBBox, gameArea, tFrame)) {
			setGameState(GameState.GAME_OVER);
			lander.setThrustLevel(0);
			System.out.println("collision with wall");
		}

		// check collision with triangles
		for (Triangle triangle : obstacles) {
			if (intersects(landerBBox, triangleToShape(triangle), tFrame)) {
				setGameState(GameState.GAME_OVER);
				lander.setThrustLevel(0);
				System.out.println("collision with obstacle");
			}
		}

		// check collision with ground
		if (intersects(landerBBox, ground, tFrame)) {
			// A landing counts as safe only at a speed of at most 2.0 m/s and an absolute tilt of
			// at most 9.
			if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT || Math.abs(lander.getTilt()) > CRASH_TILT_LIMIT) {
				// crashed
				setGameState(GameState.GAME_OVER);
				System.out.println("crashed into ground");
			} else if (gameState != GameState.GAME_OVER) {
				// successful landing
				lander.setTilt(0.0);
				setGameState(GameState.SHOW_SCORE);
				System.out.println("successful landing");

			}
			// set lander at ground level
			lander.setPos(new Point2D(lander.getPos().getX(), ground.getMinY() - lander.getSize().getHeight() / 2));
			lander.setThrustLevel(0);
		}

	}

	private Shape triangleToShape(Triangle tr) {
		Path2D.Double p = new Path2D.Double();
		p.moveTo(tr.getRight().getX(), tr.getRight().getY());
		p.lineTo(tr.getTop().getX(), tr.getTop().getY());
		p.lineTo(tr.getLeft().getX(), tr.getLeft().getY());
		p.closePath();
		return p;
	}

	private boolean intersects(Rectangle2D rect, Shape shape, AffineTransform tx) {
		return tx.createTransformedShape(shape).intersects(rect);
	}

	/**
	 * Gets the current game score.
	 *
	 * @return Current game score. The speed is shifted by a small epsilon to
	 *         avoid a division by zero when the lander stands still.
	 */
	public long getCurrentScore() {
		// Example: a range of 50 m at 1 m/s gives floor(50 / 1.00001) = 49, so the epsilon can
		// cost one point.
		return (long) Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001)); // this
																									// score
																									// formula
																									// may
																									// be
																									// improved
	}

	/**
	 * Truncates a value to a given number of decimals (instead of a conventional
	 * rounding).
	 *
	 * @param decimals
	 *            Decimal count.
	 * @param value
	 *            Value.
	 * @return Truncated value.
	 */
	public static double trunc(int decimals, double value) {
		// Math.floor rounds toward negative infinity, so trunc(2, 3.14159) = 3.14 but trunc(1,
		// -1.25) = -1.3. The int power keeps decimals at 9 or fewer.
		final int pow10 = (int) Math.pow(10, decimals);
		return Math.floor(value * pow10) / pow10;
	}

}
