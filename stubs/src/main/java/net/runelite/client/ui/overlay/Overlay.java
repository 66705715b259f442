// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Setter;

@Setter
public abstract class Overlay {
    private OverlayPosition position;
    private OverlayPriority priority;
    private OverlayLayer layer;

    public abstract Dimension render(Graphics2D graphics);
}
