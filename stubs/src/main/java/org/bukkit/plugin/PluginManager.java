// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	/** The plugins by name, in the order the host enabled them. */
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<Listener, JavaPlugin>();

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.enabled)
			return;
		plugin.enabled = false;
		System.out.println("Disabling " + plugin.name);
		plugin.onDisable();
		Bukkit.getScheduler().cancelTasks(plugin);
		listeners.values().removeIf(owner -> owner == plugin);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Calls each registered @EventHandler method whose one parameter takes this event. */
	public void callEvent(Event event) {
		for (Listener listener : listeners.keySet())
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						e.printStackTrace();
					}
	}
}
