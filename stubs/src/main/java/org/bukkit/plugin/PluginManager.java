// Stand-in for the Bukkit 1.8.8 API (not the real server): registers listeners and hands each
// event to every handler whose parameter is the event's class or a superclass of it.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private static class Handler {
		final Listener listener;
		final Method method;
		final JavaPlugin plugin;

		Handler(Listener listener, Method method, JavaPlugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}

	private final List<Handler> handlers = new ArrayList<>();

	/** Finds the @EventHandler methods with one Event parameter; any return type is allowed. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				handlers.add(new Handler(listener, m, plugin));
	}

	public Set<Listener> getListeners() {
		Set<Listener> listeners = new LinkedHashSet<>();
		for (Handler h : handlers)
			listeners.add(h.listener);
		return listeners;
	}

	/** An exception from one handler is logged, and the others still run. */
	public void callEvent(Event event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				h.plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
						+ " to " + h.listener.getClass().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
