package model8;

import java.util.ArrayList;

import javafx.geometry.Point2D;

/**
 * A factory to create a new game loaded with fresh game elements.
 */
public abstract class GameFactory {

	/**
	 * Creates a new game with obstacles and a lander with initial values.
	 * @return The model of the new game.
	 * @see GameModel
	 */
	public static GameModel createGame() {
		// The constructor already builds the lander; setupLander then overwrites its position,
		// motion, thrust, tilt and fuel.
		GameModel model = new GameModel();
		setupLander(model.getLander());
		model.setObstacles(createObstacles());
		model.setGameState(GameState.START_SCREEN);  // show start screen
		return model;
	}

	/**
	 * Reversed bounds are swapped, so the result always lies in [min, max).
	 */
	private static double randRange(double min, double max) {
		if (min > max) {
			double temp = min;
			min = max;
			max = temp;
		}
		return Math.random() * (max - min) + min;
	}

	private static void setupLander(Lander lander) {
		// Position is the lander's center, so half the width is subtracted. With width 5.6 and
		// distance 0: 130 - 2.8 = 127.2.
		lander.setStartX(GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth() / 2.0 - GameModel.LANDER_INIT_X_DISTANCE);
		// The y axis points down, so this puts the top edge LANDER_INIT_Y_DISTANCE below the top.
		lander.setPos(new Point2D(lander.getStartX(),
								  lander.getSize().getHeight() / 2.0 + GameModel.LANDER_INIT_Y_DISTANCE));
			   
		lander.setSpeed(Point2D.ZERO);
		lander.setThrustLevel(0);
		lander.setTilt(0);
		lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
		lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
		
	}

	private static ArrayList<Triangle> createObstacles() {
		ArrayList<Triangle> obstacles = new ArrayList<>();
		
		for(int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
			// The left corner lies in [0, 110), and the width stays under 20, so the right corner
			// stays under 130.
			double x = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
			// The base sits on the ground line: 65 - 7 = 58.
			double y = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;
			double w = randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
			double h = randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);
			
			Point2D left = new Point2D(x, y);
			Point2D right = new Point2D(x + w, y);
			// The apex is centered over the base.
			Point2D top = new Point2D(x + (right.getX() - x) / 2, y - h);
		
			obstacles.add(new Triangle(left, right, top));
		}
		
		return obstacles;
	}
}
