/*
 * Game phases that GameModel switches between on start, pause and collisions.
 */
package model0;

public enum GameState {
    START_SCREEN,
    RUNNING,
    PAUSED,
    SHOW_SCORE,
    GAME_OVER;
}
