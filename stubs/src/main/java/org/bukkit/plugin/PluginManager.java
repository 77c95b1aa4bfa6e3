package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

/* Stand-in for the Bukkit server API: the listeners and permission nodes of the server's plug-ins. */
public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/* Hands the event to each @EventHandler method whose parameter type it is */
	public void callEvent(Event event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getDeclaredMethods()) {
				if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1
						|| !method.getParameterTypes()[0].isInstance(event)) continue;
				try {
					method.setAccessible(true);
					method.invoke(listener, event);
				} catch (InvocationTargetException e) {
					// A handler's exception is thrown here, while Bukkit logs it and goes on;
					// Bukkit also orders handlers by priority.
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void addPermission(Permission permission) {
		// A duplicate name replaces the old node here, while Bukkit throws.
		permissions.put(permission.getName(), permission);
	}

	public void removePermission(String name) {
		permissions.remove(name);
	}

	public Permission getPermission(String name) {
		return permissions.get(name);
	}
}
