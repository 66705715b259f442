// Stand-in for the game client: only what the plug-in calls.
package net.runelite.client.events;

import lombok.Value;

@Value
public class ConfigChanged {
    String group;
    String key;
}
