/*
 * Builds a new game ready to show its start screen. The lander is placed in the top-right corner
 * at rest with a full tank, and randomly sized triangle obstacles are scattered along the ground
 * surface. The helpers are private and are reached only through createGame.
 */
package model1;

import java.util.ArrayList;

import javafx.geometry.Point2D;

/**
 *
 * Provides helper for initialization of a game.
 */
public abstract class GameFactory {
    /**
     * Create a new game.
     *
     * Lander, obstacles and game environment are initialized.
     * Game is in GameState START_SCREEN.
     *
     * @return the game model
     */
    public static GameModel createGame() {
        GameModel model = new GameModel();
        setupLander(model.getLander());
        // setObstacles also puts the triangles into the model's element list, which updateElements
        // walks each tick.
        model.setObstacles(createObstacles());
        model.setGameState(GameState.START_SCREEN);
        return model;
    }

    private static double randRange(double min, double max) {
        // Swapping reversed bounds keeps the result in [min, max).
        if (min > max) {
            double tmp = min;
            min = max;
            max = tmp;
        }
        return Math.random() * (max - min) + min;
    }

    private static void setupLander(Lander lander) {

        // The position is the lander's centre: 130 - 5.6 / 2 - 0 = 127.2, so its right edge sits
        // on the wall.
        lander.setStartX(GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth() / 2 - GameModel.LANDER_INIT_X_DISTANCE);
        lander.setPos(new Point2D(lander.getStartX(),
                0 + GameModel.LANDER_INIT_Y_DISTANCE + lander.getSize().getHeight() / 2));
        lander.setSpeed(Point2D.ZERO);
        lander.setThrustLevel(0);
        lander.setTilt(0);
        lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
        // Equal values make getFuelPercentage start at 1.
        lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
    }

    private static ArrayList<Triangle> createObstacles() {
        ArrayList<Triangle> obs = new ArrayList<>();
        for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
            // The left corner lies in [0, 110), so adding a width below 20 keeps the right corner
            // inside 130.
            double left = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
            // The base is at 65 - 7 = 58, the top of the ground band. Y grows downward.
            double leftY = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;
            double right = left + randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
            double topYOffset = randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);

            obs.add(new Triangle(
                    new Point2D(left, leftY),
                    new Point2D(right, leftY),
                    new Point2D(left + (right - left) / 2, leftY - topYOffset)));
        }

        return obs;
    }

}
