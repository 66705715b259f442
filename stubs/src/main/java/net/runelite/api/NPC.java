// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api;

import java.awt.Graphics2D;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@RequiredArgsConstructor
public class NPC implements Actor {
    private final int id;
    private int animation = -1;
    private Actor interacting;
    private Point canvasLocation;

    public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
        return canvasLocation;
    }
}
