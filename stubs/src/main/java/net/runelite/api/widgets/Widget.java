// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api.widgets;

import java.awt.Rectangle;
import lombok.Value;

@Value
public class Widget {
    Rectangle bounds;
}
