package model3;

import java.util.ArrayList;

import javafx.geometry.Point2D;

// creates game models in their initial state
public abstract class GameFactory {
	public static GameModel createGame() {
		// construct instance
		GameModel model = new GameModel();

		// initialize
		setupLander(model.getLander());
		model.setObstacles(createObstacles());
		model.setGameState(GameState.START_SCREEN);

		return model;
	}

	private static double randRange(double lower, double upper) {
		double bound1 = lower;
		double bound2 = upper;

		// swap the bounds if they were given in reverse order
		if (bound1 > bound2) {
			lower = bound2;
			upper = bound1;
		}

		// Result lies in [lower, upper), as Math.random never returns 1.
		return (Math.random() * (upper - lower) + lower);
	}

	private static void setupLander(Lander lander) {
		// put Lander on starting platform
		double xAdj = lander.getSize().getWidth()/2;
		// Stored start X feeds the range score; here 130 - 2.8 - 0 = 127.2.
		lander.setStartX(GameModel.GAME_AREA_WIDTH-xAdj-GameModel.LANDER_INIT_X_DISTANCE);
		// Centre Y of 3.25 puts the lander's top edge at y = 0.
		lander.setPos(new Point2D(lander.getStartX(),GameModel.LANDER_INIT_Y_DISTANCE+(lander.getSize().getHeight()/2)));
		lander.setSpeed(Point2D.ZERO);
		lander.setThrustLevel(0);
		lander.setTilt(0);
		lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
		lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
	}

	// randomly create and position obstacles
	private static ArrayList<Triangle> createObstacles() {
		ArrayList<Triangle> result = new ArrayList<Triangle>();
		for (int i=0;i<GameModel.OBSTACLE_COUNT;i++) {
			// Left edge stays below 110 so even a 20-wide obstacle ends inside the 130-wide area.
			double leftX = Math.random()*(GameModel.GAME_AREA_WIDTH-GameModel.OBSTACLE_MAX_WIDTH);
			// Base sits on the ground top, 65 - 7 = 58.
			double y = GameModel.GAME_AREA_HEIGHT-GameModel.GROUND_LEVEL;

			// width
			double rightX = leftX + randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
			double midX = leftX + (rightX-leftX)/2;

			// height
			double topY = y - randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);

			Point2D left = new Point2D(leftX, y);
			Point2D right = new Point2D(rightX, y);
			Point2D top = new Point2D(midX, topY);

			result.add(new Triangle(left, right, top));
		}

		return result;
	}
}
