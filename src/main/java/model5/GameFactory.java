/*
 * Builds a fresh GameModel for the start screen. The lander is placed at rest at the top-right
 * corner with full fuel, and the obstacle list is replaced with random triangles standing on the
 * ground line. Going through setObstacles also registers the triangles for per-frame updates.
 */
package model5;

import java.util.ArrayList;

import javafx.geometry.Point2D;

public abstract class GameFactory {

	/**
	 * random values generator.
	 * 
	 * @param min
	 *            min value
	 * @param max
	 *            max value
	 * @return random value between min and max
	 */
	private static double randRange(double min, double max) {
		// The bounds are swapped when min exceeds max, so randRange(20, 10) still returns a value
		// in [10, 20), because Math.random is in [0, 1).
		double lower = min, upper = max;
		if (lower > upper) {
			lower = max;
			upper = min;
		}
		return (Math.random() * (upper - lower) + lower);
	}

	public static GameModel createGame() {
		GameModel gameModel = new GameModel();
		setupLander(gameModel.getLander());
		gameModel.setObstacles(createObstacles());
		gameModel.setGameState(GameState.START_SCREEN);
		return gameModel;
	}

	private static void setupLander(Lander lander) {
		// With zero distance constants and a 5.6 x 6.5 lander, the center is at x = 130 - 2.8 =
		// 127.2 and y = 3.25.
		lander.setStartX(
				GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth() / 2 - GameModel.LANDER_INIT_X_DISTANCE);
		lander.setPos(new Point2D(lander.getStartX(),
				lander.getSize().getHeight() / 2 + GameModel.LANDER_INIT_Y_DISTANCE));
		lander.setSpeed(Point2D.ZERO);
		lander.setThrustLevel(0);
		lander.setTilt(0);
		lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
		lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
	}

	private static ArrayList<Triangle> createObstacles() {
		Point2D left, right, top; // coords of the vertexes of the triangles
		ArrayList<Triangle> obs = new ArrayList<>();

		for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {

			// Left x falls in [0, 110), so adding a base of up to 20 keeps the right vertex within
			// the 130 m width; the base sits at y = 58.
			left = new Point2D(
					Math.random() * (GameModel.GAME_AREA_WIDTH
					- GameModel.OBSTACLE_MAX_WIDTH),
					GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL);
			right = new Point2D(
					left.getX() + randRange(GameModel.OBSTACLE_MIN_WIDTH,
							GameModel.OBSTACLE_MAX_WIDTH),
					GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL);
			// The apex is centered over the base and 5 to 15 m above it; overlap between triangles
			// is not checked.
			top = new Point2D(left.getX() + (right.getX() - left.getX()) / 2,
					GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL
							- randRange(GameModel.OBSTACLE_MIN_HEIGHT,
									GameModel.OBSTACLE_MAX_HEIGHT));

			Triangle triangle = new Triangle(left, right, top);
			obs.add(triangle);
		}
		return obs;
	}

}
