/*
 * Game phases, switched by GameModel on start, pause and collisions.
 */
package model5;

public enum GameState {
    START_SCREEN,
    RUNNING,
    PAUSED,
    SHOW_SCORE,
    GAME_OVER
}
