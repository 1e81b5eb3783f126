package model4;

import java.util.ArrayList;

import javafx.geometry.Point2D;

/**
 * Builds a ready game: lander at its start point, random obstacles on the ground, start screen
 * shown.
 */
public abstract class GameFactory {

    /**
     * Creates and initializes a new GameModel
     *
     * @return new GameModel
     */
    public static GameModel createGame() {

        GameModel game = new GameModel();

        // The lander starts at x = 130 - 5.6/2 - 0 = 127.2 and y = 6.5/2 = 3.25. getRange measures
        // from that x.
        setupLander(game.getLander());

        // Obstacles go in through setObstacles so the model's element list stays in step with
        // them.
        game.setObstacles(createObstacles());

        game.setGameState(GameState.START_SCREEN);

        return game;
    }

    /**
     * This Method is for getting a random number between a range
     * @param x
     * @param y
     * @return returns a random number
     */
    private static double randRange(double x, double y) {
        // The bounds may come in either order. The result lies in [min, max).
        double min = x;
        double max = y;

        if (x > y) {
            min = y;
            max = x;
        }

        return Math.random() * (max - min) + min;
    }

    /**
     * This method initializes a new lander
     *
     * @param lander lander that gets initialized
     */
    private static void setupLander(Lander lander) {

        // set x position of lander
        lander.setStartX(GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth() / 2 - GameModel.LANDER_INIT_X_DISTANCE);

        // set initial position of lander
        lander.setPos(new Point2D(lander.getStartX(),
                lander.getSize().getHeight() / 2 + GameModel.LANDER_INIT_Y_DISTANCE));

        // set initial speed
        lander.setSpeed(Point2D.ZERO);

        // set initial thrust level
        lander.setThrustLevel(0);

        // set initial tilt
        lander.setTilt(0);

        // set initial fuel levels
        lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
        // The maximum matches the start fuel, so the fuel fraction starts at 1.0.
        lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);

    }

    /**
     * This Computes the obstacle in the
     * game and returns it as an ArrayList
     * @return list of triangle obstacles
     */
    private static ArrayList<Triangle> createObstacles() {
        ArrayList<Triangle> triangles = new ArrayList<>();

        for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
            // The left edge lies in [0, 110), so even a 20 m wide obstacle ends before the 130 m
            // edge.
            double x = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
            // The base sits on the ground surface at 65 - 7 = 58, because y grows downward.
            double y = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;

            double rightX = x + randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);

            // The apex is centred over the base and 5 to 15 m above it. Nothing keeps obstacles
            // from overlapping.
            double topX = x + (rightX - x) / 2;
            double topY = y - randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);

            Point2D leftPoint = new Point2D(x, y);
            Point2D rightPoint = new Point2D(rightX, y);
            Point2D topPoint = new Point2D(topX, topY);

            triangles.add(new Triangle(leftPoint, rightPoint, topPoint));
        }


        return triangles;
    }

}
