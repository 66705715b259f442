// Stand-in for the game client's start: it loads the plug-in named in pf4j's extension index, injects it
// as the client does, starts it, hands it a login and a game tick, renders its overlays once and stops it.
package start;

import com.google.inject.Guice;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.NPCManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;

public class ClientStart {
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        String name;
        try (BufferedReader index = new BufferedReader(new InputStreamReader(
                ClientStart.class.getResourceAsStream("/META-INF/extensions.idx")))) {
            name = index.lines().filter(line -> !line.startsWith("#")).findFirst().get();
        }
        Plugin plugin = (Plugin) Class.forName(name).getDeclaredConstructor().newInstance();
        OverlayManager overlayManager = new OverlayManager();
        Guice.createInjector(plugin, binder -> {
            binder.bind((Class<Plugin>) plugin.getClass()).toInstance(plugin);
            binder.bind(Client.class).toInstance(new Client());
            binder.bind(ConfigManager.class).toInstance(new ConfigManager());
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(NPCManager.class).toInstance(new NPCManager());
        });
        plugin.startUp();
        post(plugin, new GameStateChanged(GameState.LOGGED_IN));
        post(plugin, new GameTick());
        Graphics2D graphics = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics();
        overlayManager.getOverlays().forEach(overlay -> overlay.render(graphics));
        plugin.shutDown();
    }

    // Hands the event to each of the plug-in's @Subscribe methods that takes it
    private static void post(Plugin plugin, Object event) throws Exception {
        for (Method method : plugin.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.setAccessible(true);
                method.invoke(plugin, event);
            }
        }
    }
}
