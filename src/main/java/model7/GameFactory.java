/*
 * Builds a fresh GameModel for the start screen. The model's own lander is put at the top right
 * corner with zero speed, thrust and tilt and a full tank. The model then gets a list of random
 * triangles standing on the ground line, which setObstacles also swaps into its element list.
 */
package model7;

import java.util.ArrayList;

import javafx.geometry.Point2D;

public abstract class GameFactory {

	/*
	 * Liefert eine Zufallszahl zwischen min und max;
	 * vertauschte Grenzen werden korrigiert.
	 */
	private static double randRange(double min, double max) {
        double lowerBound, upperBound;
        if(min <= max) {
            lowerBound = min;
            upperBound = max;
        } else {
            lowerBound = max;
            upperBound = min;
        }
        // With min 10 and max 20 the result lies in [10, 20), because Math.random never returns 1.
        return lowerBound + Math.random() * (upperBound - lowerBound);
    }

	public static GameModel createGame() {
		GameModel model = new GameModel();
		setupLander(model.getLander());
		model.setObstacles(createObstacles());
		model.setGameState(GameState.START_SCREEN);
		return model;
	}

    private static void setupLander(Lander lander) {
    	// Konstruktoreigenschaften initialisieren
    	lander.setStartX(
			GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth() / 2.0 - GameModel.LANDER_INIT_X_DISTANCE
		);
		// The center y is half the lander height, so its top edge touches the upper border.
		lander.setPos(
			new Point2D(lander.getStartX(), lander.getSize().getHeight() / 2.0 + GameModel.LANDER_INIT_Y_DISTANCE)
		);
		lander.setSpeed(Point2D.ZERO);
		lander.setThrustLevel(0);
		lander.setTilt(0);

		// Treibstoffeigenschaften initialisieren
		lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
		lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
    }

	private static ArrayList<Triangle> createObstacles() {
		ArrayList<Triangle> obstacles = new ArrayList<Triangle>();
		for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
			// Abgeleitete/berechnete Eigenschaften für Dreieck generieren
			double left = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
			// The base y is 65 - 7 = 58, the top of the ground strip, since y grows downward.
			double base = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;
			double right = left + randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
			double topX = left + (right - left) / 2.0;
			double topY = base - randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);
			Triangle obstacle = new Triangle(
				new Point2D(left, base), new Point2D(right, base), new Point2D(topX, topY)
			);
			obstacles.add(obstacle);
		}
		return obstacles;
	}

}
