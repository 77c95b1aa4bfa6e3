package org.bukkit.command;

/* Stand-in for the Bukkit server API: whoever sends a command, a player or the console. */
public interface CommandSender {

	void sendMessage(String message);
}
