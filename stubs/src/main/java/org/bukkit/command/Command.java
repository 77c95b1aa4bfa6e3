package org.bukkit.command;

/* Stand-in for the Bukkit server API: a command a plug-in declares in its plugin.yml. */
public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
