/*
 * Builds a ready-to-start GameModel: it resets the model's own lander to the top right corner with
 * zero speed, thrust and tilt and a full tank, replaces the obstacle list with randomly sized
 * triangles standing on the ground line, and leaves the game on the start screen.
 */
package model6;

import java.util.ArrayList;

import javafx.geometry.Point2D;

public abstract class GameFactory {
    /**
     * Erzeugt ein neues, start-fertiges Spielmodell
     * @return Ergebnis
     */
    public static GameModel createGame(){
        GameModel result = new GameModel();
        setupLander(result.getLander());
        result.setObstacles(createObstacles());
        result.setGameState(GameState.START_SCREEN);

        return result;
    }

    /**
     * Returns a uniform value in [min, max); reversed bounds are swapped first, so randRange(20,
     * 10) acts like randRange(10, 20).
     */
    private static double randRange(double min, double max){
        double actualMin = min;
        double actualMax = max;

        if(min > max){
            actualMin = max;
            actualMax = min;
        }

        return Math.random() * (actualMax - actualMin) + actualMin;
    }

    private static void setupLander(Lander lander){
        // Center x puts the right edge LANDER_INIT_X_DISTANCE from the border: 130 - 5.6/2 - 0 =
        // 127.2, and y = 6.5/2 + 0 = 3.25 touches the top.
        lander.setStartX(GameModel.GAME_AREA_WIDTH - lander.getSize().getWidth()/2 - GameModel.LANDER_INIT_X_DISTANCE);
        //noinspection SuspiciousNameCombination
        lander.setPos(new Point2D(lander.getStartX(), lander.getSize().getHeight()/2 + GameModel.LANDER_INIT_Y_DISTANCE));
        lander.setSpeed(Point2D.ZERO);
        lander.setThrustLevel(0);
        lander.setTilt(0);
        lander.setFuelLevel(GameModel.LANDER_INIT_FUEL);
        lander.setMaxFuelLevel(GameModel.LANDER_INIT_FUEL);
    }

    private static ArrayList<Triangle> createObstacles(){
        ArrayList<Triangle> result = new ArrayList<>();

        for (int i = 0; i < GameModel.OBSTACLE_COUNT; i++) {
            // Left corner in [0, 110) plus a width below 20 keeps the right corner inside the
            // 130-wide area.
            double lbX = Math.random() * (GameModel.GAME_AREA_WIDTH - GameModel.OBSTACLE_MAX_WIDTH);
            double lbY = GameModel.GAME_AREA_HEIGHT - GameModel.GROUND_LEVEL;
            double rbX = lbX + randRange(GameModel.OBSTACLE_MIN_WIDTH, GameModel.OBSTACLE_MAX_WIDTH);
            double rbY = lbY;
            double tX = lbX + (rbX - lbX)/2;
            // Base lies at y = 65 - 7 = 58; the apex rises 5 to 15 units, since y grows downward.
            double tY = lbY - randRange(GameModel.OBSTACLE_MIN_HEIGHT, GameModel.OBSTACLE_MAX_HEIGHT);

            Point2D leftBottom = new Point2D(lbX, lbY);
            Point2D rightBottom = new Point2D(rbX, rbY);
            Point2D top = new Point2D(tX, tY);

            result.add(new Triangle(leftBottom, rightBottom, top));
        }

        return result;
    }
}
