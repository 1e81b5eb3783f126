package model2;

/**
 * The state of a game.
 */
public enum GameState {
	/**
	 * togglePause only switches RUNNING and PAUSED; startGame only leaves START_SCREEN.
	 */
	START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER
}
