package com.example.bossprayer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Provides;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lombok.AccessLevel;
import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.game.NPCManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.pf4j.Extension;

@Extension
@PluginDescriptor(
        name = "Auto Pray GWD",
        enabledByDefault = false,
        description = "Auto Pray for GWD",
        tags = {"pvm", "bossing"}
)
public class BossPrayerTracker extends Plugin {
    private static final int OVERLAY_WIDGET_ID = 11347;
    private static final int OVERLAY_WIDGET_ID_ALT = 11346;
    private static final int CLOSE_BUTTON_ID = 11601;
    private static final int CONFIG_BUTTON_ID = 11603;

    private ThreadPoolExecutor executor;
    private BlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<>(1);

    private String machineId = "";
    private String status;
    private static final char[] keyChars;

    @Inject
    private Client client;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private PrayerOverlay overlay;

    @Inject
    private PrayerConfig config;

    @Inject
    private NPCManager npcManager;

    @Provides
    PrayerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(PrayerConfig.class);
    }

    @Getter(AccessLevel.PACKAGE)
    private Set<BossEntry> trackedNpcs = new HashSet<>();

    private boolean active;
    @Getter(AccessLevel.PACKAGE)
    private long lastTickTime;

    @Override
    public void startUp() throws Exception {
        this.status = validateKey(computeMachineId(), config.getBaseUrl(), strings[17]);
        this.machineId = computeMachineId();
        this.trackedNpcs.clear();
    }

    @Override
    public void shutDown() {
        this.trackedNpcs.clear();
        this.overlayManager.remove(overlay);
        this.active = false;
    }

    @Subscribe
    private void onGameStateChanged(final GameStateChanged event) {
        if (event.getGameState() != GameState.LOGGED_IN) {
            return;
        }

        if (!shouldRun()) {
            this.active = false;
            this.overlayManager.remove(overlay);
            this.trackedNpcs.clear();
            return;
        }
        this.client.getNpcs().forEach(this::trackNpc);
        this.active = true;
        this.overlayManager.add(overlay);
    }

    @Subscribe
    private void onNpcSpawned(NpcSpawned event) {
        if (!active)
            return;

        trackNpc(event.getNpc());
    }

    @Subscribe
    private void onNpcDespawned(NpcDespawned event) {
        if (!active)
            return;

        untrackNpc(event.getNpc());
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        config.getUserAgent();

        if (!status.equalsIgnoreCase(strings[8])) {
            return;
        }

        lastTickTime = System.currentTimeMillis();

        if (!active)
            return;

        updateAnimations();
        applyPrayers();
    }

    public String validateKey(String machineId, String baseUrl, String key) throws Exception {
        baseUrl = config.getBaseUrl();

        String urlStr = strings[21] + baseUrl;

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(strings[14]);

        conn.setRequestProperty(strings[18], config.getUserAgent());

        int responseCode = conn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) { // HTTP 200 OK
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            StringBuilder content = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                content.append(inputLine);
            }
            in.close();
            Gson gson = new Gson();
            JsonObject jsonResponse = (JsonObject)new JsonParser().parse(content.toString());
            String returnedProduct = jsonResponse.get(strings[12]).getAsString();
            long endDateMillis = jsonResponse.get(strings[16]).getAsLong();
            String responseKey = jsonResponse.get(strings[13]).getAsString();

            if (!returnedProduct.equals(machineId)) {
                return strings[26];
            }
            if (endDateMillis < new Date().getTime() && endDateMillis != -1) {
                return strings[23];
            }
            if (!responseKey.equalsIgnoreCase(key)) {
                return strings[9];
            }
            return strings[3];
        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            return strings[11];
        } else {
            return strings[6];
        }
    }

    /**
     * Hashes a set of system properties, the processor count and several
     * environment variables into an identifier for the client computer.
     *
     * @return A hashed value that is unique to a particular machine.
     */
    public String computeMachineId() {
        try {
            MessageDigest md = MessageDigest.getInstance(strings[0]);
            String hashInput = System.getProperty(strings[25])
                    + System.getProperty(strings[27])
                    + Runtime.getRuntime().availableProcessors()
                    + System.getenv(strings[20])
                    + System.getenv(strings[19])
                    + System.getenv(strings[28])
                    + System.getenv(strings[22]);
            byte[] digest = md.digest(hashInput.getBytes());
            String hashed = String.format(strings[1], new BigInteger(1, digest));
            return hashed;
        } catch (NoSuchAlgorithmException e) {
            throw new Error(strings[10], e);
        }
    }

    private void updateAnimations() {
        for (BossEntry boss : getTrackedNpcs()) {
            boss.setTarget(boss.getNpc().getInteracting());

            if (boss.getTicksLeft() >= 0) {
                boss.setTicksLeft(boss.getTicksLeft() - 1);
            }

            for (int animationId : boss.getAnimations()) {
                if (animationId == boss.getNpc().getAnimation()) {
                    if (boss.getTicksLeft() < 1) {
                        boss.setTicksLeft(boss.getResetTicks());
                    }
                }
            }
        }
    }

    private boolean shouldRun() {
        return true;
    }

    private void applyPrayers() {
        // Define a map for priority and protection prayers
        Map<Integer, TreeMap<Integer, Prayer>> prayersByPriority = new TreeMap<>();

        // Process each tracked NPC
        for (BossEntry boss : this.trackedNpcs) {
            if (boss.getNpc() == null)
                continue;

            int ticksLeft = boss.getTicksLeft();
            BossEntry.AttackStyle style = boss.getStyle();

            if (ticksLeft <= 0)
                continue;

            if (config.isOnlyLocalPlayer() && boss.getTarget() != this.client.getLocalPlayer())
                continue;

            // Map protection prayers to ticksLeft keys
            if (config.isOverlayEnabled()) {
                TreeMap<Integer, Prayer> protectionPrayers = prayersByPriority.computeIfAbsent(ticksLeft, k -> new TreeMap<>());

                int priority = 999; // Default priority for unknown bosses
                switch (boss.getType()) {
                    case SERGEANT_GRIMSPIKE:
                        priority = 2;
                        break;
                    case SERGEANT_STEELWILL:
                        priority = 1;
                        break;
                    case SERGEANT_STRONGSTACK:
                        priority = 3;
                        break;
                    case GENERAL_GRAARDOR:
                        priority = 0;
                        break;
                }

                protectionPrayers.putIfAbsent(priority, style.getPrayer());
            }
        }

        // Process prayers and handle potential priorities
        if (!prayersByPriority.isEmpty()) {
            for (Map.Entry<Integer, TreeMap<Integer, Prayer>> entry : prayersByPriority.entrySet()) {
                int ticksLeft = entry.getKey();
                TreeMap<Integer, Prayer> protectionPrayers = entry.getValue();

                // Select highest-priority prayer
                Prayer protectionPrayer = protectionPrayers.firstEntry().getValue();

                // Only act on an attack due next tick whose prayer isn't already active
                if (protectionPrayer == null || ticksLeft != 1) {
                    continue;
                }
                if (this.client.isPrayerActive(protectionPrayer)) {
                    continue;
                }

                // Activate the selected prayer
                switch (protectionPrayer) {
                    case PROTECT_FROM_MAGIC:
                        clickProtectMagic();
                        break;
                    case PROTECT_FROM_MISSILES:
                        clickProtectMissiles();
                        break;
                    case PROTECT_FROM_MELEE:
                        clickProtectMelee();
                        break;
                }
            }

            // With no attack due next tick, turn off every protection prayer that is active
            if (!prayersByPriority.containsKey(1)) {
                if (this.client.isPrayerActive(Prayer.PROTECT_FROM_MELEE)) {
                    clickProtectMelee();
                }
                if (this.client.isPrayerActive(Prayer.PROTECT_FROM_MAGIC)) {
                    clickProtectMagic();
                }
                if (this.client.isPrayerActive(Prayer.PROTECT_FROM_MISSILES)) {
                    clickProtectMissiles();
                }
            }
        }
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
        if (!event.getGroup().equals(strings[2])) {
            return;
        }

        if (!event.getKey().equals(strings[29])) {
            return;
        }

        if (!shouldRun())
            return;

        overlay.updateLayer();

        overlayManager.remove(overlay);
        overlayManager.add(overlay);
    }

    private void trackNpc(NPC npc) {
        if (npc == null)
            return;

        switch (npc.getId()) {
            case 2216:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2217:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2218:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2215:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 6));
                break;
            case 3130:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3132:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3131:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3129:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 6));
                break;
            case 2206:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2208:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2207:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 2205:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 2));
                break;
            case 3165:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3164:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3163:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 5));
                break;
            case 3162:
                if (config.isTrackingEnabled())
                    trackedNpcs.add(new BossEntry(npc, 3));
                break;
        }
    }

    private void untrackNpc(NPC npc) {
        if (npc == null)
            return;

        switch (npc.getId()) {
            case 2205:
            case 2206:
            case 2207:
            case 2208:
            case 3162:
            case 3163:
            case 3164:
            case 3165:
            case 2215:
            case 2216:
            case 2217:
            case 2218:
            case 3129:
            case 3130:
            case 3131:
            case 3132:
                trackedNpcs.removeIf(bossEntry -> bossEntry.getNpc() == npc);
                break;
        }
    }

    private void pressKey(int keyCode) {
        KeyEvent pressed = new KeyEvent(client.getCanvas(), KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        client.getCanvas().dispatchEvent(pressed);
        KeyEvent released = new KeyEvent(client.getCanvas(), KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        client.getCanvas().dispatchEvent(released);
    }

    private void clickProtectMagic() {
        client.invokeMenuAction(strings[15], strings[4], 1, MenuAction.CC_OP.getId(), -1, WidgetInfo.PRAYER_PROTECT_FROM_MAGIC.getId());
    }

    private void clickProtectMissiles() {
        client.invokeMenuAction(strings[5], strings[7], 1, MenuAction.CC_OP.getId(), -1, WidgetInfo.PRAYER_PROTECT_FROM_MISSILES.getId());
    }

    private void clickProtectMelee() {
        client.invokeMenuAction(strings[5], strings[24], 1, MenuAction.CC_OP.getId(), -1, WidgetInfo.PRAYER_PROTECT_FROM_MELEE.getId());
    }

    private void sleepRandom(int min, int max) {
        sleep(randomBetween(min, max));
    }

    private int randomBetween(int min, int max) {
        return (int) ((Math.random() * (max - min + 1)) + min);
    }
    private static void sleep(final int sleepLength) {
        try {
            Thread.sleep(sleepLength);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public BossPrayerTracker() {
        this.executor = new ThreadPoolExecutor(
                1,                // Core pool size
                3,                // Max pool size
                2,                // Keep alive time
                TimeUnit.SECONDS, // Unit for keep alive time
                taskQueue,        // Work queue
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    private void clickRectangle(Rectangle rect) {
        Point clickPoint = randomPoint(rect);
        if (clickPoint.getX() >= -1) {
            dispatchClick(clickPoint.getX(), clickPoint.getY());
        }
    }

    private void dispatchClick(int x, int y) {
        MouseEvent pressed = new MouseEvent(client.getCanvas(),
                MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(),
                0,
                x,
                y,
                1,
                false,
                MouseEvent.BUTTON1);
        client.getCanvas().dispatchEvent(pressed);

        MouseEvent released = new MouseEvent(client.getCanvas(),
                MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(),
                0,
                client.getMouseCanvasPosition().getX(),
                client.getMouseCanvasPosition().getY(),
                1,
                false,
                MouseEvent.BUTTON1);
        client.getCanvas().dispatchEvent(released);
    }

    private Point randomPoint(Rectangle rect) {
        int offset = (Math.random() <= 0.5 ? 1 : 2) * 3;

        int centerX = (int) (rect.getX() + offset + (rect.getWidth() / 2d));
        int centerY = (int) (rect.getY() + offset + (rect.getHeight() / 2d));

        return new Point(centerX, centerY);
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        for (int i = 0, len = chars.length; i < len; i++) {
            int k;
            switch (i % 7) {
                case 0:
                    k = 100;
                    break;
                case 1:
                    k = 98;
                    break;
                case 2:
                    k = 73;
                    break;
                case 3:
                    k = 118;
                    break;
                case 4:
                    k = 92;
                    break;
                case 5:
                    k = 117;
                    break;
                default:
                    k = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    public static boolean toggled;

    private static final String[] strings;

    // Decodes the string table from two length-prefixed encoded blocks
    static {
        String[] encoded = new String[31];
        int j = 0;
        String input = "";
        int length = input.length();
        char ch = '\u0003';
        int start = -1;
        outer:
        while (true) {
            start++;
            String raw = input.substring(start, start + ch);
            int pass = -1;
            while (true) {
                String value = xorToString(toXorChars(raw));
                switch (pass) {
                    case 0:
                        encoded[j++] = value;
                        if ((start += ch) < length) {
                            ch = input.charAt(start);
                            break;
                        }
                        break outer;
                    default:
                        encoded[j++] = value;
                        if ((start += ch) < length) {
                            ch = input.charAt(start);
                            continue outer;
                        }
                        // Continue with the second encoded block
                        input = "";
                        length = input.length();
                        ch = '\n';
                        start = -1;
                        break;
                }
                start++;
                raw = input.substring(start, start + ch);
                pass = 0;
            }
        }
        strings = encoded;
        keyChars = strings[30].toCharArray();
    }
}
