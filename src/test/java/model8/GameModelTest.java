/*
 * Checks the game model through its public controls only. Each test builds a game with the factory
 * and steers it with start, pause, thrust, tilt and step calls. It then reads back the state, the
 * lander's values and the obstacle list. Most flight tests use a running game whose obstacles are
 * cleared, so only the cases that set the 50..70 hill can hit terrain.
 */
package model8;

import static model8.GameState.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Dimension2D;
import javafx.geometry.Point2D;
import org.junit.jupiter.api.Test;

class GameModelTest {
	private static final double EPS = 1e-9;

	/**
	 * Builds a running game with no obstacles and puts the lander at the given position and tilt.
	 * The game is started before the lander is placed.
	 */
	private static GameModel running(double x, double y, double tilt) {
		GameModel game = GameFactory.createGame();
		game.setObstacles(new ArrayList<>());
		game.startGame();
		game.getLander().setPos(new Point2D(x, y));
		game.getLander().setTilt(tilt);
		return game;
	}

	/**
	 * One triangle whose base spans x 50..70 on the y = 58 ground line, with its top at (60, 43).
	 */
	private static ArrayList<Triangle> hill() {
		return new ArrayList<>(List.of(
				new Triangle(new Point2D(50, 58), new Point2D(70, 58), new Point2D(60, 43))));
	}

	@Test
	void newGameIsSetUp() {
		GameModel game = GameFactory.createGame();
		Lander l = game.getLander();
		assertEquals(START_SCREEN, game.getGameState());
		assertEquals(new Point2D(127.2, 3.25), l.getPos());
		assertEquals(127.2, l.getStartX(), EPS);
		assertEquals(Point2D.ZERO, l.getSpeed());
		assertEquals(0, l.getThrustLevel());
		assertEquals(0, l.getTilt());
		assertEquals(2000, l.getFuelLevel());
		assertEquals(2000, l.getMaxFuelLevel());
		assertEquals(10, game.getObstacles().size());
		// Every generated obstacle must stand on y = 58, have a centred top and sizes in the
		// tested ranges, and lie within x 0..130.
		for (Triangle t : game.getObstacles()) {
			assertEquals(58, t.getLeft().getY(), EPS);
			assertEquals(58, t.getRight().getY(), EPS);
			assertTrue(t.getWidth() >= 10 && t.getWidth() <= 20);
			assertTrue(t.getHeight() >= 5 && t.getHeight() <= 15);
			assertEquals((t.getLeft().getX() + t.getRight().getX()) / 2, t.getTop().getX(), EPS);
			assertTrue(t.getLeft().getX() >= 0 && t.getRight().getX() <= 130);
		}
	}

	@Test
	void startLeavesOnlyTheStartScreen() {
		GameModel game = GameFactory.createGame();
		game.startGame();
		assertEquals(RUNNING, game.getGameState());
		// startGame changes the state only from START_SCREEN, so these three states must stay as
		// they are.
		for (GameState other : List.of(PAUSED, SHOW_SCORE, GAME_OVER)) {
			game.setGameState(other);
			game.startGame();
			assertEquals(other, game.getGameState());
		}
	}

	@Test
	void pauseTogglesOnlyRunningAndFreezesTheScene() {
		GameModel game = running(60, 20, 0);
		game.togglePause();
		assertEquals(PAUSED, game.getGameState());
		// A step taken while paused must leave the lander where it was.
		game.updateElements(0.5);
		assertEquals(new Point2D(60, 20), game.getLander().getPos());
		game.togglePause();
		assertEquals(RUNNING, game.getGameState());
		for (GameState other : List.of(START_SCREEN, SHOW_SCORE, GAME_OVER)) {
			game.setGameState(other);
			game.togglePause();
			assertEquals(other, game.getGameState());
		}
	}

	@Test
	void throttleIsHeldWithinItsRangeWhileFuelLasts() {
		GameModel game = GameFactory.createGame();
		Lander l = game.getLander();
		game.changeThrustLevel(5);
		assertEquals(5, l.getThrustLevel());
		// With a full-thrust force of 4.5, level 5 of 11 gives an upward component of -5/11 * 4.5,
		// about -2.045.
		assertEquals(-5 / 11.0 * 4.5, l.getThrustVector().getY(), EPS);
		game.changeThrustLevel(20);
		assertEquals(11, l.getThrustLevel());
		game.changeThrustLevel(-20);
		assertEquals(0, l.getThrustLevel());
		// With an empty tank, neither changeThrustLevel nor toggleFullThrust may raise the level
		// above 0.
		l.setFuelLevel(0);
		game.changeThrustLevel(5);
		assertEquals(0, l.getThrustLevel());
		game.toggleFullThrust();
		assertEquals(0, l.getThrustLevel());
	}

	@Test
	void fullThrustToggles() {
		GameModel game = GameFactory.createGame();
		Lander l = game.getLander();
		game.toggleFullThrust();
		assertEquals(11, l.getThrustLevel());
		game.toggleFullThrust();
		assertEquals(0, l.getThrustLevel());
		// Once the level is partial (3), the toggle sets it to 0 rather than to 11.
		game.changeThrustLevel(3);
		game.toggleFullThrust();
		assertEquals(0, l.getThrustLevel());
	}

	@Test
	void tiltAddsUpAndTurnsTheThrust() {
		GameModel game = GameFactory.createGame();
		Lander l = game.getLander();
		game.changeTilt(5);
		game.changeTilt(5);
		assertEquals(10, l.getTilt(), EPS);
		// The tilts add up to 30 degrees, so full thrust points along 4.5 * (sin 30, -cos 30) =
		// (2.25, -3.897).
		game.changeTilt(20);
		game.toggleFullThrust();
		Point2D thrust = l.getThrustVector();
		assertEquals(2.25, thrust.getX(), 1e-3);
		assertEquals(-3.897, thrust.getY(), 1e-3);
	}

	@Test
	void flightStepAcceleratesAndBurnsFuel() {
		GameModel game = running(60, 20, 0);
		Lander l = game.getLander();
		// With no thrust, speed grows by 1.62519 * 0.5 = 0.812595. Position then uses the new
		// speed: 20 + 0.812595 * 0.5 = 20.4062975.
		game.updateElements(0.5);
		assertEquals(0.812595, l.getSpeed().getY(), EPS);
		assertEquals(20.4062975, l.getPos().getY(), EPS);
		game.toggleFullThrust();
		// Full thrust for 0.5 s: 0.812595 + (1.62519 - 4.5) * 0.5 = -0.62481, and 2000 - 1950 = 50
		// units of fuel burned.
		game.updateElements(0.5);
		assertEquals(-0.62481, l.getSpeed().getY(), EPS);
		assertEquals(1950, l.getFuelLevel());
		game.changeThrustLevel(-6);
		game.updateElements(1.0 / 60);
		assertEquals(1949, l.getFuelLevel());
		// Only 10 units of fuel remain, which is not enough for the step, so the tank stops at 0
		// and the thrust is cut.
		l.setFuelLevel(10);
		game.updateElements(0.5);
		assertEquals(0, l.getFuelLevel());
		assertEquals(0, l.getThrustLevel());
	}

	@Test
	void negativeStepIsRejected() {
		GameModel game = running(60, 20, 0);
		assertEquals("deltaSec must be positive", assertThrows(IllegalArgumentException.class,
				() -> game.updateElements(-0.1)).getMessage());
	}

	@Test
	void leavingTheAreaEndsTheGame() {
		GameModel game = GameFactory.createGame();
		game.startGame();
		game.updateElements(1.0 / 60);
		assertEquals(RUNNING, game.getGameState());
		game.getLander().setPos(new Point2D(140, 20));
		game.toggleFullThrust();
		// A zero-length step is accepted and still runs the checks; x = 140 lies outside the
		// ground, so the game ends and the thrust is cut.
		game.updateElements(0);
		assertEquals(GAME_OVER, game.getGameState());
		assertEquals(0, game.getLander().getThrustLevel());
	}

	@Test
	void hittingAnObstacleFollowsTheSignedTilt() {
		// Each case puts the lander just past one end of the hill's base, with the tilt sign
		// matching that side, and expects a crash at a zero step.
		for (double[] c : new double[][] {{49.5, -30}, {70.5, 30}}) {
			GameModel game = running(c[0], 52, c[1]);
			game.setObstacles(hill());
			game.toggleFullThrust();
			game.updateElements(0);
			assertEquals(GAME_OVER, game.getGameState(), "tilt " + c[1]);
			assertEquals(0, game.getLander().getThrustLevel());
		}
	}

	@Test
	void touchdownCrashesOrLands() {
		GameModel above = running(60, 54.0, 10);
		above.updateElements(0);
		assertEquals(RUNNING, above.getGameState());
		// Near the ground but at the hill's left foot, the lander meets both the terrain and the
		// obstacle, which counts as a crash.
		GameModel both = running(49, 54.8, 0);
		both.setObstacles(hill());
		both.updateElements(0);
		assertEquals(GAME_OVER, both.getGameState());
		// {speed y, tilt, expected state}
		Object[][] cases = {{3.0, 0.0, GAME_OVER}, {1.0, 20.0, GAME_OVER},
				{1.0, 5.0, SHOW_SCORE}};
		// A downward speed of 3, or a tilt of 20, crashes. Speed 1 with tilt 5 lands. In every
		// case y is snapped to 54.75 and the thrust is cut.
		for (Object[] c : cases) {
			GameModel game = running(60, 54.8, (double) c[1]);
			Lander l = game.getLander();
			l.setSpeed(new Point2D(0, (double) c[0]));
			game.changeThrustLevel(3);
			game.updateElements(0.01);
			assertEquals(c[2], game.getGameState(), "tilt " + c[1]);
			assertEquals(54.75, l.getPos().getY(), EPS);
			assertEquals(0, l.getThrustLevel());
			// Only a landing resets the tilt to 0.
			if (c[2] == SHOW_SCORE) {
				assertEquals(0, l.getTilt());
			}
		}
	}

	@Test
	void scoreIsRangeOverSpeed() {
		GameModel game = running(117.2, 20, 0);
		game.getLander().setSpeed(new Point2D(0, 2));
		assertEquals(4, game.getCurrentScore());
	}

	@Test
	void instrumentsReadTheLander() {
		GameModel game = running(100, 20, 0);
		Lander l = game.getLander();
		// trunc rounds down, so -1.234 becomes -1.24 rather than -1.23.
		assertEquals(-1.24, GameModel.trunc(2, -1.234), EPS);
		assertEquals(31.5, l.getAltitude(2), EPS);
		// The range is startX minus x: 127.2 - 100 = 27.2.
		assertEquals(27.2, l.getRange(2), EPS);
		l.setSpeed(new Point2D(1.2345, -1.2345));
		// The truncated speed reports absolute components, so the negative y reads as positive.
		assertEquals(new Point2D(1.23, 1.23), l.getTruncSpeed(2));
		assertEquals(new Point2D(1.234, 1.234), l.getTruncSpeed(3));
		l.setFuelLevel(1000);
		assertEquals(0.5, l.getFuelPercentage(), EPS);
		game.toggleFullThrust();
		assertEquals(45000, l.getThrustForce());
		l.setTilt(350);
		// Tilt angle is the deviation from upright, so both 350 and -10 read as 10.
		assertEquals(10, l.getTiltAngle());
		l.setTilt(-10);
		assertEquals(10, l.getTiltAngle());
	}

	@Test
	void ownSceneReplacesTheOldOne() {
		GameModel game = running(60, 20, 0);
		Lander old = game.getLander();
		game.setObstacles(hill());
		game.setObstacles(new ArrayList<>());
		Lander own = new Lander(new Point2D(60, 52), new Dimension2D(5.6, 6.5), 11);
		// After the replacement, steps move only the new lander. The old one stays at (60, 20),
		// and the new one falls to 52.4062975 just as in the flight test.
		game.setLander(own);
		game.updateElements(0);
		assertEquals(RUNNING, game.getGameState());
		game.updateElements(0.5);
		assertEquals(new Point2D(60, 20), old.getPos());
		assertEquals(52.4062975, own.getPos().getY(), EPS);
		game.setObstacles(hill());
		game.updateElements(0);
		assertEquals(GAME_OVER, game.getGameState());
	}
}
