/*
 * Draws a tick countdown above each tracked boss and stacks prayer highlight boxes above the
 * prayer widgets. render walks the tracker's entries, filters and recolours them, draws each
 * count, and files the prayer for each entry into rows keyed by ticks left, ranked by boss
 * priority. After the loop, one box per row is drawn by drawPrayerIcon. The box's vertical offset
 * comes from the tracker's last tick time, so it slides as the tick elapses.
 */
package com.example.bossprayer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.OverlayUtil;

@Singleton
public class PrayerOverlay extends Overlay
{
	private final BossPrayerTracker tracker;
	private final PrayerConfig config;
	private final Client client;

	/**
	 * Vertical pixel gap between rows of boxes; it is also the distance one box slides during a
	 * 600 ms tick.
	 */
	private static final int ROW_SPACING = 60;
	private static final int BOX_WIDTH = 10;
	private static final int BOX_HEIGHT = BOX_WIDTH / 2;

	private static final String FONT_NAME = xorToString(toXorChars(""));

	@Inject
	PrayerOverlay(BossPrayerTracker tracker, PrayerConfig config, Client client)
	{
		this.tracker = tracker;
		this.config = config;
		this.client = client;
		setPosition(OverlayPosition.DYNAMIC);
		setPriority(OverlayPriority.HIGHEST);
		updateLayer();
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		// Group prayers by ticks left, then by priority (lower number = higher priority)
		TreeMap<Integer, TreeMap<Integer, Prayer>> prayerRowMap = new TreeMap<>();

		// The outer map orders rows by ticks left (ascending) and the inner map orders prayers by
		// boss priority, so each row's first entry is the prayer to show.
		for (BossEntry entry : tracker.getTrackedNpcs())
		{
			if (entry.getNpc() == null)
			{
				continue;
			}

			int ticksLeft = entry.getTicksLeft();
			BossEntry.AttackStyle style = entry.getStyle();

			// Entries at zero or below have no pending attack, so they get neither text nor a box.
			if (ticksLeft <= 0)
			{
				continue;
			}

			// Graardor entries pass this filter whatever their target; the next check then turns a
			// Graardor attack on someone else into RANGE.
			if (config.isOnlyLocalPlayer())
			{
				if (entry.getTarget() != client.getLocalPlayer()
					&& entry.getType() != BossEntry.BossType.GENERAL_GRAARDOR)
				{
					continue;
				}
			}

			// Graardor targeting another player counts as a ranged attack
			if (entry.getType() == BossEntry.BossType.GENERAL_GRAARDOR && entry.getTarget() != client.getLocalPlayer())
			{
				style = BossEntry.AttackStyle.RANGE;
			}

			String text = String.valueOf(ticksLeft);

			config.getTextStyle().apply();
			config.refreshTextStyle();

			// When plainTextColor is off, the style colour always wins; when it is on, the final
			// tick (1) shows in white.
			Color color = (ticksLeft > 1) ? style.getColor() : Color.WHITE;
			if (!config.plainTextColor())
			{
				color = style.getColor();
			}

			Point position = entry.getNpc().getCanvasTextLocation(g, text, 0);
			drawText(g, text, g.getFont().getSize(), config.getTextStyle().apply(), color, position, true);

			if (config.isOverlayEnabled())
			{
				// Entries with the same tick count share one row.
				TreeMap<Integer, Prayer> prayers = prayerRowMap.computeIfAbsent(ticksLeft, k -> new TreeMap<>());
				int priority = 999;
				switch (entry.getType())
				{
					case GENERAL_GRAARDOR:
						priority = 0;
						break;
					case SERGEANT_STEELWILL:
						priority = 1;
						break;
					case SERGEANT_GRIMSPIKE:
						priority = 2;
						break;
					case SERGEANT_STRONGSTACK:
						priority = 3;
						break;
					default:
						break;
				}
				// putIfAbsent keeps the first prayer seen for a priority. All unlisted boss types
				// share 999, so the first of them processed wins.
				prayers.putIfAbsent(priority, style.getPrayer());
			}
		}

		// Draw all prayer icons after processing all entries
		if (!prayerRowMap.isEmpty())
		{
			for (Map.Entry<Integer, TreeMap<Integer, Prayer>> rowEntry : prayerRowMap.entrySet())
			{
				Prayer prayerToShow = rowEntry.getValue().firstEntry().getValue(); // Lowest priority number wins
				if (prayerToShow != null)
				{
					drawPrayerIcon(g, prayerToShow, rowEntry.getKey());
				}
			}
		}
		return null;
	}

	private void drawPrayerIcon(Graphics2D g, Prayer prayer, int ticksLeft)
	{
		// Highlight color: red for row 1, orange otherwise
		Color highlightColor = (ticksLeft == 1) ? Color.RED : Color.ORANGE;

		Widget prayerWidget = client.getWidget(prayer.getWidgetInfo());
		if (prayerWidget == null)
		{
			return;
		}
		// Horizontal centre of the prayer widget; the box is then shifted left by half its width
		// to sit centred.
		int baseX = (int) (prayerWidget.getBounds().getX() + prayerWidget.getBounds().getWidth() / 2);
		int x = baseX - (BOX_WIDTH / 2);

		// Stack upward by ticks left (1 at the bottom)
		int baseY = (int) prayerWidget.getBounds().getY() - (ticksLeft * ROW_SPACING) - BOX_HEIGHT;

		// Milliseconds left in the current 600 ms tick. For example, 300 ms after the last tick
		// this gives ratio 0.5 and a 30 px offset. At the tick start the offset is 0, and near its
		// end it approaches 60 px, which is the next row's base.
		long cooldownRemaining = tracker.getLastTickTime() + 600 - System.currentTimeMillis();
		double ratio = cooldownRemaining / 600.0;
		double darkenedHeight = ROW_SPACING - ratio * ROW_SPACING;

		// Example: a widget at y 400 with 2 ticks left gives baseY 400 − 120 − 5 = 275. Halfway
		// through the tick, the box is drawn at y 305.
		int y = (int) (baseY + darkenedHeight);
		Rectangle box = new Rectangle(BOX_WIDTH, BOX_HEIGHT);
		box.translate(x, y);
		g.setColor(highlightColor);
		g.fill(box);
	}

	private void drawText(Graphics2D g, String text, int fontSize, int fontStyle, Color color, Point point, boolean shadow)
	{
		// Render the text at the given location with the given parameters
		g.setFont(new Font(FONT_NAME, fontStyle, fontSize));
		// getCanvasTextLocation can give no point, for example when the NPC is off screen, so
		// nothing is drawn then.
		if (point != null)
		{
			// The shadow sits one pixel right of and below the text
			final Point textPoint = new Point(point.getX() - 3, point.getY() + 6);
			final Point shadowPoint = new Point(point.getX() - 2, point.getY() + 7);
			if (shadow)
			{
				OverlayUtil.renderTextLocation(g, shadowPoint, text, Color.BLACK);
			}
			OverlayUtil.renderTextLocation(g, textPoint, text, color);
		}
	}

	private Point centerOf(Rectangle bounds) {
		int x = (int) (bounds.getX() + bounds.getWidth() / 2);
		int y = (int) (bounds.getY() + bounds.getHeight() / 2);
		return new Point(x, y);
	}
	public void updateLayer()
	{
		// This only ever switches to ALWAYS_ON_TOP. When drawBelowInterface is true, the current
		// layer is left unchanged.
		if (!config.drawBelowInterface())
		{
			setLayer(OverlayLayer.ALWAYS_ON_TOP);
		}
	}

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x69);
		}
		return chars;
	}

	/**
	 * The array is modified in place. Each char is XORed with a key chosen by its index mod 7,
	 * walking from the last index down, and the result is interned.
	 */
	private static String xorToString(char[] x) {
		char[] out = x;
		for (int i = x.length; i-- > 0; ) {
			int key;
			switch (i % 7) {
				case 0:
					key = 10;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 50;
					break;
				case 4:
					key = 73;
					break;
				case 5:
					key = 102;
					break;
				default:
					key = 105;
					break;
			}
			out[i] = (char) (x[i] ^ key);
		}
		return new String(out).intern();
	}
}
