// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.ui.overlay;

public enum OverlayLayer {
    ALWAYS_ON_TOP
}
