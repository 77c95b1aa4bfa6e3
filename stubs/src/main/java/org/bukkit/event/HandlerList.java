package org.bukkit.event;

/* Stand-in for the Bukkit server API: an event type's handler list; the stand-in's plug-in manager finds handlers itself. */
public class HandlerList {
}
