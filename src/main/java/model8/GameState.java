/*
 * Game phases; GameModel moves between them as play starts, pauses and ends.
 */
package model8;

public enum GameState {
	START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER
}
