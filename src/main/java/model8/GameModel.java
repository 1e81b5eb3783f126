/*
 * Holds the lander game's state and rules: the lander, its ground obstacles and the current game
 * phase, plus control inputs that change thrust and tilt. updateElements advances every entry of
 * the shared elements list under constant gravity while the phase is RUNNING, then checkCollision
 * tests the lander against the area bounds, the obstacles and the ground and may end the game or
 * show the score. The elements list mirrors the lander and obstacle fields, which is why both
 * setters swap entries in it.
 */
package model8;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

public class GameModel {
	public static final int GAME_AREA_WIDTH = 130;
	public static final int GAME_AREA_HEIGHT = 65;
	/**
	 * Positive y points down, as on screen: the ground lies at y = 65 - 7 = 58 and obstacle tops
	 * have smaller y.
	 */
	public static final Point2D GRAVITY = new Point2D(0, 1.62519);  // m/s²

	public static final int GROUND_LEVEL = 7;
	
	public static final int OBSTACLE_COUNT = 10;
	public static final int OBSTACLE_MIN_WIDTH = 10;
	public static final int OBSTACLE_MAX_WIDTH = 20;
	public static final int OBSTACLE_MIN_HEIGHT = 5;
	public static final int OBSTACLE_MAX_HEIGHT = 15;
	
	public static final int LANDER_MAX_THRUST_LEVEL = 11;
	public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;  // m/s²
	public static final int LANDER_WEIGHT = 10000;
	public static final double LANDER_WIDTH = 5.6;
	public static final double LANDER_HEIGHT = 6.5;
	public static final int LANDER_INIT_FUEL = 2000;
	public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE = 100;  // units/s
	public static final int LANDER_INIT_X_DISTANCE = 0;
	public static final int LANDER_INIT_Y_DISTANCE = 0;
	
	public static final double CRASH_SPEED_LIMIT = 2;  // m/s
	public static final int CRASH_TILT_LIMIT = 9;  // 9 degrees
	
	private Lander lander;
	private ArrayList<Triangle> obstacles;
	/**
	 * The list updateElements walks each frame, kept in step with lander and obstacles by their
	 * setters.
	 */
	private ArrayList<Element> elements;
	private GameState gameState = GameState.START_SCREEN;
	

	public GameModel() {
		lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT),
				LANDER_MAX_THRUST_LEVEL);
		obstacles = new ArrayList<>();
		elements = new ArrayList<>();
		elements.add(lander);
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

	public void changeTilt(double angle) {
		lander.setTilt(lander.getTilt() + angle);
	}
	
	/**
	 * If adding delta wraps past the int range, thrust jumps straight to max or zero; otherwise it
	 * is clamped, so level 10 plus 3 gives 11, and an empty tank forces 0.
	 */
	public void changeThrustLevel(int delta) {
		int lvl = lander.getThrustLevel() + delta;
		if (delta > 0 && lvl < lander.getThrustLevel()) {
			lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
		} else if (delta < 0 && lvl > lander.getThrustLevel()) {
			lander.setThrustLevel(0);
		} else {
			if (lvl < 0)
				lvl = 0;
			else if (lvl > lander.getMaxThrustLevel())
				lvl = lander.getMaxThrustLevel();
			
			if(lander.getFuelLevel() > 0) {
				lander.setThrustLevel(lvl);
			} else {
				lander.setThrustLevel(0);
			}
		}
	}

	public void toggleFullThrust() {
		if(lander.getThrustLevel() == 0)
			lander.setThrustLevel(lander.getMaxThrustLevel());
		else
			lander.setThrustLevel(0);
	}
	
	public void togglePause() {
		if (gameState == GameState.RUNNING) {
			setGameState(GameState.PAUSED);
		} else if (gameState == GameState.PAUSED) {
			setGameState(GameState.RUNNING);
		}
	}
	
	public void startGame() {
		if (gameState == GameState.START_SCREEN) {
			setGameState(GameState.RUNNING);
		}
	}
	
	/**
	 * Zero is accepted; outside RUNNING nothing moves and no collision is checked, which freezes a
	 * paused or finished game.
	 */
	public void updateElements(double deltaSec) {
		if (deltaSec < 0)
			throw new IllegalArgumentException("deltaSec must be positive");
		if (gameState == GameState.RUNNING) {
			for (Element e : elements) {
				e.update(GRAVITY, deltaSec);
			}
			checkCollision();
		}
	}

	private void checkCollision() {
		// Axis-aligned box centred on the lander position, before any tilt is applied.
		Rectangle2D.Double r = new Rectangle2D.Double(
				lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
				lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
				lander.getSize().getWidth(), lander.getSize().getHeight());
		
		AffineTransform transform = new AffineTransform();
		// Rotating each tested shape by the opposite tilt about the lander centre gives the same
		// overlap as tilting the lander box.
		transform.rotate(Math.toRadians(-lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());
		
		Rectangle2D ground = new Rectangle2D.Double(0, GAME_AREA_HEIGHT - GROUND_LEVEL,
				GAME_AREA_WIDTH, GAME_AREA_HEIGHT);
		
		// bounding box for game area
		if (!intersects(r, new Rectangle2D.Double(0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT), transform)) {
			// Reached only once the lander box no longer touches the game area at all.
			setGameState(GameState.GAME_OVER);
			lander.setThrustLevel(0);
			System.out.println("collision with wall");
		}
		
		// check obstacles
		for (Triangle t : obstacles) {
			if (intersects(r, triangleToShape(t), transform)) {
				setGameState(GameState.GAME_OVER);
				lander.setThrustLevel(0);
				System.out.println("collision with obstacle");
			}
		}
		
		// check ground
		if (intersects(r, ground, transform)) {
			// Above 2 m/s or 9 degrees off upright the landing fails; otherwise it scores, unless
			// an earlier check already ended the game.
			if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT || lander.getTiltAngle() > CRASH_TILT_LIMIT) {
				setGameState(GameState.GAME_OVER);
				System.out.println("crashed into ground");
			} else if (gameState != GameState.GAME_OVER) {
				setGameState(GameState.SHOW_SCORE);
				lander.setTilt(0);
				System.out.println("successful landing");
			}
			// Rests the lander on the ground: with height 6.5 its centre y becomes 58 - 3.25 =
			// 54.75.
			lander.setPos(new Point2D(
					lander.getPos().getX(),
					ground.getMinY() - lander.getSize().getHeight() / 2
			));
			lander.setThrustLevel(0);
		}
	}
	
	/**
	 * Closed path through the three corners, so java.awt intersection tests can use the triangle.
	 */
	private Shape triangleToShape(Triangle t) {
		Path2D p = new Path2D.Double();
		p.moveTo(t.getRight().getX(), t.getRight().getY());
		p.lineTo(t.getTop().getX(), t.getTop().getY());
		p.lineTo(t.getLeft().getX(), t.getLeft().getY());
		p.closePath();
		return p;
	}
	
	private boolean intersects(Rectangle2D r, Shape s, AffineTransform t) {
		Shape transformed = t.createTransformedShape(s);
		return transformed.intersects(r);
	}

	public long getCurrentScore() {
		// Range truncated to two decimals over speed; the tiny addend avoids dividing by zero at
		// rest, so range 12.34 at 0.5 m/s scores 24.
		return (long) Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001));
	}
	
	/**
	 * Truncates toward negative infinity: 2 decimals turn 3.14159 into 314 / 100 = 3.14, and
	 * -1.234 into -1.24.
	 */
	public static double trunc(int decimals, double number) {
		int pow = (int) Math.pow(10, decimals);
		return Math.floor(number * pow) / pow;
	}
}
