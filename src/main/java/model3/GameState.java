package model3;

// use enum to enumerate the allowed game states
public enum GameState {START_SCREEN, RUNNING, PAUSED, SHOW_SCORE, GAME_OVER}
