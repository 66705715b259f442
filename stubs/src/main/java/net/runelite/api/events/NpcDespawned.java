// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcDespawned {
    NPC npc;
}
