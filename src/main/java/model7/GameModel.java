package model7;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;

public class GameModel {

	// Konstanten für das Spiel
	public static final int GAME_AREA_WIDTH = 130;			// [m] 	"px" #########
	public static final int GAME_AREA_HEIGHT = 65;			// [m] 	"px" #########
	/**
	 * The y axis points down, matching the top-left origin of the lander position.
	 */
	public static final Point2D GRAVITY = new Point2D(0,1.62519);		// [m/s**2] 	Mond?
	public static final int GROUND_LEVEL = 7;				// [m] 	"px"
	public static final int OBSTACLE_COUNT = 10;			// Anzahl Obstacles
	public static final int OBSTACLE_MIN_WIDTH = 10;		// [m] 	"px" #########
	public static final int OBSTACLE_MAX_WIDTH = 20;		// [m] 	"px" #########
	public static final int OBSTACLE_MIN_HEIGHT = 5;		// [m] 	"px" #########
	public static final int OBSTACLE_MAX_HEIGHT = 15;		// [m] 	"px" #########

	public static final int LANDER_MAX_THRUST_LEVEL = 11;	// Anzahl Stufen
	public static final double LANDER_MAX_THRUST_ACCELERATION = 4.5;// [m/s**2]
	public static final int LANDER_WEIGHT = 10000;			// [K]   Konstante Eigenmasse
	public static final double LANDER_WIDTH = 5.6;			// [m] 	"px" #########
	public static final double LANDER_HEIGHT = 6.5;			// [m] 	"px" #########
	public static final int LANDER_INIT_FUEL= 2000;			// [Gramm]
	public static final int LANDER_MAX_FUEL_CONSUMPTION_RATE= 100;// [Gramm/s] bei voller Leistung
	public static final int LANDER_INIT_X_DISTANCE = 0;		// relativ zum rechten Rand
	public static final int LANDER_INIT_Y_DISTANCE = 0;		// relativ zum oberen Rand
	public static final double CRASH_SPEED_LIMIT = 2;		// [m/s] Geschwindigkeitsgrenze beim Landing
	public static final int CRASH_TILT_LIMIT = 9;			// [Grad] Neigungsgrenze beim Landing

	// Rundet val auf digits Nachkommastellen ab
	public static double trunc(int digits, double val) {
		// digits must be 0 to 9 for base to be an exact power of ten. Floor rounds toward negative
		// infinity: trunc(2, 3.14159) = 3.14, but trunc(1, -1.23) = -1.3.
		int base = (int) Math.pow(10, digits);
		return Math.floor(val * base) / base;
	}

	/**
	 * Alle änderbaren Eigenschaften des Spiels
	 */
	private Lander lander;
	private ArrayList<Triangle> obstacles;
	private ArrayList<Element> elements;

	private GameState gameState = GameState.START_SCREEN;

	public GameModel() {
		// The elements list must always hold the lander and every obstacle, so the setters below
		// swap entries rather than only replacing fields.
		this.lander = new Lander(Point2D.ZERO, new Dimension2D(LANDER_WIDTH, LANDER_HEIGHT), LANDER_MAX_THRUST_LEVEL);
		this.obstacles = new ArrayList<Triangle>();
		this.elements = new ArrayList<Element>();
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

	// Vorbedingung: grad liegt im Bereich [-179, 180]
	// Nachbedingung: Lander und Rotationsmatrix passen sich an
	public void changeTilt(double grad) {
		// The tilt is added, not set, and is never wrapped here. setTilt recomputes the thrust
		// vector.
		lander.setTilt(lander.getTilt() + grad);
	}

	// Vorbedingung: delta liegt im Bereich der Thrust-Stufen
	// Nachbedingung: Lander.thrustLevel passt sich an
    public void changeThrustLevel(int delta) {
		// delta is added to the level, not a target: 5 + 10 = 15 is clamped to 11.
		int newLevel = lander.getThrustLevel() + delta;
		// An int overflow from adding a large delta shows up as a sign flip. It is mapped to the
		// nearest limit.
		if ((delta > 0) && (newLevel < lander.getThrustLevel())) { // Überlauf Schub-STG
			lander.setThrustLevel(LANDER_MAX_THRUST_LEVEL);
		}
		else if ((delta < 0) && (newLevel > lander.getThrustLevel())) { // unterlauf Schub-STG
			lander.setThrustLevel(0);
		}
		else {
			// Innerhalb des Schub-Levels
			if (newLevel < 0) {
				newLevel = 0; 							// Verhindern unter LOW-Grenze
			} else if (newLevel > lander.getMaxThrustLevel()) {
				newLevel = lander.getMaxThrustLevel(); 	// Verhindern über HIGH-Grenze
			}
			// Without fuel the level is forced to 0, whatever was requested.
			if (lander.getFuelLevel() > 0) {
				lander.setThrustLevel(newLevel); 		// Nur wenn Sprit da, Schub setzen
			}
			else {
				lander.setThrustLevel(0);
			}
		}
	}

	// Nachbedingung: Lander.thrustLevel passt sich an
	public void toggleFullThrust() {
		// Any nonzero level counts as on. With no fuel, setThrustLevel still yields 0.
		if (lander.getThrustLevel() != 0) {
			lander.setThrustLevel(0);
		} else {
			lander.setThrustLevel(lander.getMaxThrustLevel());
		}
	}

	public void togglePause() {
		// Only RUNNING and PAUSED swap. All other states stay as they are.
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

	// Vorbedingung: deltaSec >= 0
	public void updateElements(double deltaSec) {
		// Zero is allowed. It leaves positions and fuel unchanged but still runs the collision
		// check.
		if (deltaSec < 0) {
			throw new IllegalArgumentException("deltaSec must be positive");
		}
		// Outside RUNNING nothing moves and no collision is checked.
		if (gameState != GameState.RUNNING) {
			return;
		}

		for (Element elem: elements) {
			elem.update(GRAVITY, deltaSec);
		}
		// Runs after all updates, so it sees this frame's positions.
		checkCollision();
	}

	// Nachbedingung: Spielzustand entspricht Spielsituation
	private void checkCollision() {
		// Bounding-Box des Landers
		Rectangle2D landerBounds = new Rectangle2D.Double(
			lander.getPos().getX() - 0.5 * lander.getSize().getWidth(),
			lander.getPos().getY() - 0.5 * lander.getSize().getHeight(),
			lander.getSize().getWidth(),
			lander.getSize().getHeight()
		);

		// Neigungswinkel mit ins Bounding-Box packen
		AffineTransform transform = new AffineTransform();
		// The other shape is rotated about the lander center, not the box, so the box can stay a
		// Rectangle2D.
		transform.rotate(Math.toRadians(- lander.getTilt()), lander.getPos().getX(), lander.getPos().getY());

		// Spans y 58 to 123, reaching below the visible area.
		Rectangle2D groundRect = new Rectangle2D.Double(
			0, GAME_AREA_HEIGHT - GROUND_LEVEL, GAME_AREA_WIDTH, GAME_AREA_HEIGHT
		);
		Rectangle2D outerRect = new Rectangle2D.Double(
			0, 0, GAME_AREA_WIDTH, GAME_AREA_HEIGHT
		);

		// Check für Kollisionen
		if (intersects(landerBounds, outerRect, transform)) {
			// inside gameArea
		} else {
			// Reached only when the box no longer overlaps the area at all. Partly leaving an edge
			// still counts as inside.
			setGameState(GameState.GAME_OVER);
			lander.setThrustLevel(0);	// Schubkraft aus
			System.out.println("collision with wall");
		}
		
		for (Triangle obs: obstacles) {
			if (intersects(landerBounds, triangleToShape(obs), transform)) {
				// collides with obstacle
				setGameState(GameState.GAME_OVER);
				lander.setThrustLevel(0);	// Schubkraft aus
				System.out.println("collision with obstacle");
			}	
		}
		
		// This check runs last; a wall or obstacle hit on the same frame stays GAME_OVER.
		if (intersects(landerBounds, groundRect, transform)) {
			// lands on ground
			if (lander.getSpeed().magnitude() > CRASH_SPEED_LIMIT 
				|| lander.getTiltAngle() > CRASH_TILT_LIMIT) {
				// lands too hard
				setGameState(GameState.GAME_OVER);
				// The limits are a speed above 2 m/s or a tilt above 9 degrees. Either one alone
				// crashes.
				System.out.println("crashed into ground");
			} else if (gameState != GameState.GAME_OVER) {
				// lands smoothly
				lander.setTilt(0);
				setGameState(GameState.SHOW_SCORE);
				System.out.println("successful landing");
			}
			// Sets the center to 58 - 3.25 = 54.75, which puts the box bottom on the ground line.
			lander.setPos( 
				new Point2D(lander.getPos().getX(), groundRect.getMinY() - lander.getSize().getHeight() / 2.0)
			);
			lander.setThrustLevel(0);	// Schubkraft aus
		}
	}

	private Shape triangleToShape(Triangle t) {
		Path2D p = new Path2D.Double();
		// The corners are taken in the order right, top, left, and the path is closed back to
		// right.
		p.moveTo(t.getRight().getX(), t.getRight().getY());
		p.lineTo(t.getTop().getX(), t.getTop().getY());
		p.lineTo(t.getLeft().getX(), t.getLeft().getY());
		p.closePath();
		return p;
	}

	// Geschickterweise darf man nicht Kollission, sondern Schnittpunkte prüfen!
	private boolean intersects(Rectangle2D shape1, Shape shape2, AffineTransform transform) {
		// Only the second shape is transformed. The rectangle stays axis-aligned.
		Shape shape = transform.createTransformedShape(shape2);
		return shape.intersects(shape1);
	}

	public long getCurrentScore() {
		// The small offset keeps the division finite at zero speed. Range 10.5 at speed 0 gives
		// 1,050,000, and at speed 2 gives 5.
		return (long) Math.floor(lander.getRange(2) / (lander.getSpeed().magnitude() + 0.00001));
	}

}
