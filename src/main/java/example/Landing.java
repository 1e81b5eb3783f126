package example;

import model0.GameFactory;
import model0.GameModel;
import model0.GameState;
import model0.Lander;

/**
 * Plays one game of model0 as a front end would: one updateElements call per frame, steering
 * between the frames.
 */
public class Landing {
    private static final double FRAME = 1.0 / 60;       // seconds
    private static final double SAFE_SINK_SPEED = 1.2;  // meters / sec, below the crash limit
    private static final double DRIFT_SPEED = 0.8;      // meters / sec to the left
    private static final double LEAN = 5;               // degrees

    public static void main(String[] args) {
        GameModel game = GameFactory.createGame();
        Lander lander = game.getLander();
        game.startGame();

        // A negative tilt turns the thrust to the left, away from the start at the right border.
        game.changeTilt(-LEAN);

        for (int frame = 0; game.getGameState() == GameState.RUNNING; frame++) {
            // Back upright once the drift is fast enough, so the lander touches down level.
            if (lander.getTilt() != 0 && lander.getSpeed().getX() <= -DRIFT_SPEED) {
                game.changeTilt(LEAN);
            }

            // Brake while sinking faster than is safe; y grows downward.
            boolean brake = lander.getSpeed().getY() > SAFE_SINK_SPEED;
            if (brake != (lander.getThrustLevel() > 0)) {
                game.toggleFullThrust();
            }

            if (frame % 60 == 0) {
                System.out.printf("t=%3ds  altitude %6.2f m  range %6.2f m  speed %5.2f / %5.2f m/s"
                                + "  fuel %5.1f %%  thrust %2d%n",
                        frame / 60, lander.getAltitude(2), lander.getRange(2),
                        lander.getTruncSpeed(2).getX(), lander.getTruncSpeed(2).getY(),
                        lander.getFuelPercentage() * 100, lander.getThrustLevel());
            }

            game.updateElements(FRAME);
        }

        System.out.println("final state: " + game.getGameState() + ", score: " + game.getCurrentScore());
    }
}
