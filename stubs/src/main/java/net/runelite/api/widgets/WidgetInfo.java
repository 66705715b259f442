// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api.widgets;

public enum WidgetInfo {
    PRAYER_PROTECT_FROM_MAGIC,
    PRAYER_PROTECT_FROM_MISSILES,
    PRAYER_PROTECT_FROM_MELEE;

    public int getId() {
        return ordinal();
    }
}
