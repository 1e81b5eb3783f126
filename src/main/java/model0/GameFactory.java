/*
 * Builds a fresh GameModel in START_SCREEN state with the lander at rest in the top-right corner,
 * full of fuel, and a list of randomly sized triangular obstacles standing on the ground line.
 */
package model0;

import java.util.ArrayList;

import javafx.geometry.Point2D;

public abstract class GameFactory {
    public static GameModel createGame() {
        GameModel model = new GameModel();

        setupLander(model.getLander());
        model.setObstacles(createObstacles());

        model.setGameState(GameState.START_SCREEN);

        return model;
    }

    /**
     * Returns a uniform value in [min, max), swapping the bounds first so that reversed arguments
     * still give a value between them.
     */
    private static double randRange(double min, double max) {
        if (min > max) {
            double f = min;
            min = max;
            max = f;
        }

        return Math.random() * (max - min) + min;
    }

    private static void setupLander(Lander l) {
        // Centers the lander so its right edge is LANDER_INIT_X_DISTANCE from the right border:
        // 130 - 5.6 / 2 - 0 = 127.2. Range is measured from this x.
        l.setStartX(GameModel.GAME_AREA_WIDTH - l.getSize().getWidth() / 2 -
                GameModel.LANDER_INIT_X_DISTANCE);

        l.setPos(new Point2D(l.getStartX(), l.getSize().getHeight() / 2 +
                        GameModel.LANDER_INIT_Y_DISTANCE));

        l.setSpeed(Point2D.ZERO);
        l.setThrustLevel(0);
        l.setTilt(0);
        l.setFuelLevel(GameModel.LANDER_INIT_FUEL);
        l.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
    }

    private static ArrayList<Triangle> createObstacles() {
        ArrayList<Triangle> list = new ArrayList<>();

        for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
            // The left corner lies in [0, 110), so even a 20-wide obstacle ends inside the
            // 130-wide area.
            double x = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
            // The base sits on the ground line at 65 - 7 = 58. Because y grows downward, the apex
            // is placed at y - height.
            double y = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;

            double width = randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
            double height = randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);

            Triangle t = new Triangle(
                    new Point2D(x, y),
                    new Point2D(x + width, y),
                    new Point2D(x + width / 2, y - height));

            list.add(t);
        }

        return list;
    }
}
