package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/* Stand-in for the Bukkit server API: the static way to the running server. */
public final class Bukkit {
	private static Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }
	/**
	 * Replaces any server set before; Bukkit throws when a server is already set.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static CommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
