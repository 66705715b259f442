// Stand-in for the game client: only what the plug-in calls.
package net.runelite.api;

import lombok.Value;

@Value
public class Point {
    int x;
    int y;
}
