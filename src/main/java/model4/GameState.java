package model4;

/**
 * Possible Game states
 */
public enum GameState {
    /**
     * START_SCREEN leads to RUNNING, which pauses or ends in SHOW_SCORE or GAME_OVER.
     */
    START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER

}
