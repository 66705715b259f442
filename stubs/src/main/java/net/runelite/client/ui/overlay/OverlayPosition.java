// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    DYNAMIC
}
