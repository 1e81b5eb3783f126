package model3;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

public class GameModel {
	// game area
	public final static int GAME_AREA_WIDTH = 130;
	public final static int GAME_AREA_HEIGHT = 65;

	// downward gravity
	public final static Point2D GRAVITY = new Point2D(0, 1.62519);
	public final static int GROUND_LEVEL = 7;

	// obstacles
	public final static int OBSTACLE_COUNT = 10;
	public final static int OBSTACLE_MIN_WIDTH = 10;
	public final static int OBSTACLE_MAX_WIDTH = 20;
	public final static int OBSTACLE_MIN_HEIGHT = 5;
	public final static int OBSTACLE_MAX_HEIGHT = 15;

	// lander stats
	public final static int LANDER_MAX_THRUST_LEVEL = 11;
	public final static double LANDER_MAX_THRUST_ACCELERATION = 4.5;
	public final static int LANDER_WEIGHT = 10000;
	public final static double LANDER_WIDTH = 5.6;
	public final static double LANDER_HEIGHT = 6.5;
	public final static int LANDER_INIT_FUEL = 2000;
	public final static int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100;
	public final static int LANDER_INIT_X_DISTANCE = 0;
	public final static int LANDER_INIT_Y_DISTANCE = 0;

	// max values that will survive a crash into the ground
	public final static double CRASH_SPEED_LIMIT = 2.0;
	public final static int CRASH_TILT_LIMIT = 9;

	// lander object
	private Lander lander;
	private ArrayList<Triangle> obstacles;
	// game state
	private GameState gameState = GameState.START_SCREEN;


	// to support generic elements
	private ArrayList<Element> elements;

	public GameModel() {
		// initialize elements
		lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
		obstacles = new ArrayList<Triangle>();

		elements = new ArrayList<Element>();
		elements.add(lander);
		// Obstacles is still empty here; setObstacles later adds the real ones to elements.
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

	public void setLander(Lander newLander) {
		// remove old lander from elements that do update
		elements.remove(lander);

		lander = newLander;

		elements.add(newLander);
	}

	/**
	 * Live list: collisions read it directly, but additions made through it never join elements.
	 */
	public ArrayList<Triangle> getObstacles() {
		return obstacles;
	}

	public void setObstacles(ArrayList<Triangle> newObstacles) {
		// remove old
		elements.removeAll(obstacles);

		obstacles = newObstacles;

		elements.addAll(newObstacles);
	}


	// actions


	// adjust tilt left or right
	public void changeTilt(double deltaTilt) {
		// allow caller to specify an arbitrarily-large change
		lander.setTilt(lander.getTilt()+deltaTilt);
	}


	// adjust thrust level by the given delta, clamped to the valid range
	public void changeThrustLevel(int delta) {
		int newThrust = lander.getThrustLevel() + delta;

		// handle overflow and underflow
		if (delta>0 && newThrust<lander.getThrustLevel()) {
			lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
		} else if (delta<0 && newThrust>lander.getThrustLevel()) {
			lander.setThrustLevel(0);
		// handle out-of-range without error
		} else {
			if (newThrust<0) {
				newThrust=0;
			} else if (newThrust>lander.getMaxThrustLevel()) {
				newThrust=lander.getMaxThrustLevel();
			}
			if (lander.getFuelLevel()>0) {
				lander.setThrustLevel(newThrust);
			} else {
				lander.setThrustLevel(0);
			}
		}
	}

	// switch thrust between zero and full
	public void toggleFullThrust() {
		if (lander.getThrustLevel()!=0) {
			lander.setThrustLevel(0);
		} else {
			lander.setThrustLevel(lander.getMaxThrustLevel());
		}
	}

	// toggle pause
	public void togglePause() {
		// Other states are left as they are.
		if (gameState==GameState.PAUSED) {
			setGameState(GameState.RUNNING);
		} else if (gameState==GameState.RUNNING) {
			setGameState(GameState.PAUSED);
		}
	}

	// change gameState to RUNNING when the game starts
	public void startGame() {
		// from start screen, don't throw error
		if (gameState==GameState.START_SCREEN) {
			setGameState(GameState.RUNNING);
		}
	}

	// physics engine: iterate through each element and update
	// and check for collisions
	// only updates when RUNNING
	public void updateElements(double deltaSec) {
		// Zero is accepted and moves nothing.
		if (deltaSec<0) {
			throw new IllegalArgumentException("deltaSec must be positive");
		}

		// only run while running
		// otherwise, return without throwing an error
		if (gameState==GameState.RUNNING) {
			for (Element e : elements) {
				e.update(GameModel.GRAVITY, deltaSec);
			}

			// Runs after every element has moved, so it checks this frame's positions.
			checkCollision();
		}
	}

	// check for collisions against the walls, obstacles and ground
	private void checkCollision() {
		// represent the lander's state with an untilted rect and a rotation transform;
		// the struck shapes are moved into the lander's untilted space for the check
		Rectangle2D.Double landerWrapRect = new Rectangle2D.Double(
				lander.getPos().getX()-0.5*lander.getSize().getWidth(), 
				lander.getPos().getY()-0.5*lander.getSize().getHeight(), 
				lander.getSize().getWidth(), 
				lander.getSize().getHeight());
		AffineTransform landerTransform = new AffineTransform();
		// Rotating the other shapes about the lander's centre by minus its tilt keeps the lander
		// rectangle axis-aligned.
		landerTransform.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

		// ground area (also used for a successful landing)
		Rectangle2D ground = new Rectangle2D.Double(0, GAME_AREA_HEIGHT-GROUND_LEVEL, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);
		// a full perimeter (includes ceiling); leaving it counts as hitting a wall
		Rectangle2D perimeter = new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT);
		// Fires only when the lander shares no point with the area, so partly crossing an edge
		// does not end the game.
		if (!intersects(landerWrapRect,perimeter,landerTransform)) {
			setGameState(GameState.GAME_OVER);
			lander.setThrustLevel(0);
			System.out.println("collision with wall");
		}

		// for each obstacle
		for (Triangle obs : obstacles) {
			// needs to be translated into a path for a collision anyway
			if (intersects(landerWrapRect,triangleToShape(obs),landerTransform)) {
				setGameState(GameState.GAME_OVER);
				lander.setThrustLevel(0);
				System.out.println("collision with obstacle");
			}
		}

		// check ground (also for successful landing)
		if (intersects(landerWrapRect,ground,landerTransform)) {
			// Tilt angle is measured from upright in degrees, 0 to 180, either side.
			if (lander.getSpeed().magnitude()>CRASH_SPEED_LIMIT || lander.getTiltAngle()>CRASH_TILT_LIMIT) {
				setGameState(GameState.GAME_OVER);
				System.out.println("crashed into ground");
			} else if (gameState != GameState.GAME_OVER) {
				// straighten out for a smooth landing
				lander.setTilt(0);
				setGameState(GameState.SHOW_SCORE);
				System.out.println("successful landing");
			}
			// Snaps the lander to rest on the ground top, e.g. centre Y 58 - 3.25 = 54.75, on
			// crash or landing alike.
			lander.setPos(new Point2D(lander.getPos().getX(),ground.getMinY()-lander.getSize().getHeight()/2));
			lander.setThrustLevel(0);
		}
	}

	// used to apply transform during collision engine by constructing a transformable shape
	private Shape triangleToShape(Triangle tri) {
		final Path2D.Double triPath = new Path2D.Double();

		triPath.moveTo(tri.getRight().getX(),tri.getRight().getY());
		triPath.lineTo(tri.getTop().getX(),tri.getTop().getY());
		triPath.lineTo(tri.getLeft().getX(),tri.getLeft().getY());
		triPath.closePath();

		return triPath;
	}

	private boolean intersects(Rectangle2D rect, Shape shape, AffineTransform transform) {
		// transform the Shape in the same manner of the Rectangle
		return transform.createTransformedShape(shape).intersects(rect);
	}

	public long getCurrentScore() {
		// The tiny offset keeps the divisor above zero; range 50 at speed 1 gives floor(49.9995) =
		// 49.
		double speed = lander.getSpeed().magnitude()+0.00001;
		double range = lander.getRange(2);
		return (long)Math.floor(range/speed);
	}

	public static double trunc(int decimals, double value) {
		// Above 9 decimals the power exceeds int range and the cast saturates.
		int multiplier = (int)Math.pow(10,decimals);
		// Floors, so negatives move away from zero: trunc(1, -2.35) = -2.4, trunc(2, 3.14159) =
		// 3.14.
		return Math.floor(value*multiplier)/multiplier;
	}
}
