// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api;

import java.awt.Canvas;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import lombok.Getter;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

@Getter
public class Client {
    private final List<NPC> npcs = new ArrayList<>();
    private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    private final Canvas canvas = new Canvas();
    private final Player localPlayer = new Player();
    private final Point mouseCanvasPosition = new Point(0, 0);

    public boolean isPrayerActive(Prayer prayer) {
        return activePrayers.contains(prayer);
    }

    // A click on a protection prayer's widget toggles it; the protection prayers exclude one another
    public void invokeMenuAction(String option, String target, int identifier, int opcode, int param0, int param1) {
        for (Prayer prayer : Prayer.values()) {
            if (prayer.getWidgetInfo().getId() == param1 && !activePrayers.remove(prayer)) {
                activePrayers.clear();
                activePrayers.add(prayer);
            }
        }
    }

    public Widget getWidget(WidgetInfo info) {
        return new Widget(new Rectangle(550 + 40 * info.ordinal(), 400, 30, 30));
    }
}
