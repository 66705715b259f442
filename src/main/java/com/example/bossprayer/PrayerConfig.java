/*
 * Declares the plug-in's settings under the group "bossprayer". Each default method supplies the
 * value used until the user stores one under its keyName. TextStyle maps the chosen text style to
 * an AWT Font style constant, which refreshTextStyle reads.
 */
package com.example.bossprayer;

import java.awt.Font;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("bossprayer")
public interface PrayerConfig extends Config {
    /**
     * Expects a host with an optional port and a path, and defaults to plain localhost with no
     * scheme or port.
     */
    @ConfigItem(keyName = "baseUrl", name = "Licence server", description = "Host[:port]/path of the licence server")
    default String getBaseUrl() {
        return "localhost";
    }

    @ConfigItem(keyName = "userAgent", name = "User agent", description = "User-Agent sent to the licence server")
    default String getUserAgent() {
        return "BossPrayerTracker";
    }

    @ConfigItem(keyName = "trackingEnabled", name = "Track bosses", description = "Track the God Wars bosses near you")
    default boolean isTrackingEnabled() {
        return true;
    }

    @ConfigItem(keyName = "onlyLocalPlayer", name = "Only my attacks", description = "Only count attacks aimed at you")
    default boolean isOnlyLocalPlayer() {
        return false;
    }

    @ConfigItem(keyName = "overlayEnabled", name = "Prayers", description = "Switch and show protection prayers")
    default boolean isOverlayEnabled() {
        return true;
    }

    @ConfigItem(keyName = "drawBelowInterface", name = "Draw below interface", description = "Draw the counts below the interface")
    default boolean drawBelowInterface() {
        return false;
    }

    @ConfigItem(keyName = "plainTextColor", name = "Plain text colour", description = "Draw a count of 1 in white")
    default boolean plainTextColor() {
        return false;
    }

    @ConfigItem(keyName = "textStyle", name = "Text style", description = "Font style of the counts")
    default TextStyle getTextStyle() {
        return TextStyle.PLAIN;
    }

    default int refreshTextStyle() {
        return getTextStyle().apply();
    }

    enum TextStyle {
        PLAIN(Font.PLAIN),
        BOLD(Font.BOLD),
        ITALIC(Font.ITALIC);

        private final int style;

        TextStyle(int style) {
            this.style = style;
        }

        /**
         * Returns the java.awt.Font style int given to the constructor.
         */
        public int apply() {
            return style;
        }
    }
}
