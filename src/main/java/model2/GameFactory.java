package model2;

import java.util.ArrayList;

import javafx.geometry.Point2D;

/**
 * This class provides a static utility to craeate a new game.
 */
public abstract class GameFactory {

	/**
	 * Creates a new GameModel object that contains all the parameters needed for
	 * a new game.
	 * 
	 * @return A newly created GameModel object fully initialized and ready for
	 *         use with the game logic.
	 */
	public static GameModel createGame() {
		GameModel gm = new GameModel();
		// Start position depends on the lander size, so the lander must exist before this.
		setupLander(gm.getLander());
		gm.setObstacles(createObstacles());
		// Set again here so a created game never starts in another state.
		gm.setGameState(GameState.START_SCREEN);
		return gm;
	}

	/**
	 * Generates a random number between in a range between min and max.
	 * 
	 * @param min Minimum value of the range.
	 * @param max Maximum value of the range.
	 * @return A random number between min and max, including min and excluding max or max 
	 * if min == max
	 */
	private static double randRange(double min, double max) {
		// Reversed bounds are swapped, so the argument order does not matter.
		var actualMin = min;
		var actualMax = max;

		if (actualMin > actualMax) {
			actualMin = max;
			actualMax = min;
		}
		return (Math.random() * (actualMax - actualMin)) + actualMin;
	}

	/**
	 * Initializes the lander for a new game.
	 * 
	 * @param lander The Lander object to initialize.
	 */
	private static void setupLander(Lander lander) {
		// startX is stored before the position because the position is built from it. With the
		// current constants, x = 130 - 2.8 - 0 = 127.2 and y = 3.25.
		lander.setStartX(GameModel.GAME_AREA_WIDTH
				- lander.getSize().getWidth() / 2.d - GameModel.LANDER_INIT_X_DISTANCE);
		lander.setPos(new Point2D(lander.getStartX(),
				lander.getSize().getHeight() / 2.d + GameModel.LANDER_INIT_Y_DISTANCE));
		lander.setSpeed(Point2D.ZERO);
		lander.setThrustLevel(0);
		lander.setTilt(0);
		lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
		lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
	}

	/**
	 * Creates a random set of obstacles.
	 * 
	 * @return An ArrayList of Triangle objects containing random position and size.
	 */
	private static ArrayList<Triangle> createObstacles() {
		var obstacles = new ArrayList<Triangle>();

		for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
			// x lies in [0, 110), and width stays below 20, so the right corner never passes 130.
			var x = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
			// The base sits on the ground line: 65 - 7 = 58.
			var y = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;
			var width = randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
			var height = randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);
			var left = new Point2D(x, y);
			var right = new Point2D(x + width, y);
			// The apex is centred over the base, e.g. x 40 and width 12 give a top x of 46.
			var top = new Point2D(x + (right.getX() - left.getX()) / 2, y - height);

			obstacles.add(new Triangle(left, right, top));
		}
		return obstacles;
	}

}
