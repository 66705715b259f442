// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.game;

public class NPCManager {
}
