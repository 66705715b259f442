// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api;

public enum GameState {
    LOGGED_IN
}
