/*
 * Game phases GameModel switches between, from start screen to score or game over.
 */
package model6;

public enum GameState {
    START_SCREEN,
    RUNNING,
    PAUSED,
    SHOW_SCORE,
    GAME_OVER
}
