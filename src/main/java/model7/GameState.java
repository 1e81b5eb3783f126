/*
 * Stages of play, from the start screen through running or paused to a score or game over.
 */
package model7;

public enum GameState { START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER }
