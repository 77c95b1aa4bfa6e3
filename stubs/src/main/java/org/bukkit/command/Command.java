package org.bukkit.command;

/* Stand-in for the Bukkit server API: a command a plug-in declares in its plugin.yml. */
public class Command {
	private CommandExecutor executor;

	/**
	 * Bukkit keeps the executor on PluginCommand, not on Command.
	 */
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
