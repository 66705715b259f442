// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import net.runelite.api.Point;

public class OverlayUtil {
    public static void renderTextLocation(Graphics2D graphics, Point point, String text, Color color) {
        graphics.setColor(color);
        graphics.drawString(text, point.getX(), point.getY());
    }
}
