package model1;

/**
 *
 * Represents the game states.
 */
public enum GameState {
    /** Initial state before game is started */
    START_SCREEN,
    /** Game is running */
    RUNNING,
    /** Game is paused */
    PAUSED,
    /** State after successful landing */
    SHOW_SCORE,
    /** State after a collision or crash */
    GAME_OVER
}
