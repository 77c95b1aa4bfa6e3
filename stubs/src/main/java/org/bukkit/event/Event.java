package org.bukkit.event;

/* Stand-in for the Bukkit server API: an event that the plug-in manager hands to listeners. */
public abstract class Event {

	public abstract HandlerList getHandlers();
}
