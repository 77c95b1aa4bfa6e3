package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/* Stand-in for the Bukkit server API: the base of a plug-in's main class, set up by the server that loads it. */
public abstract class JavaPlugin implements Plugin {
	private final Map<String, Command> commands = new HashMap<>();
	private PluginDescriptionFile description;
	private File dataFolder, file;
	private Logger logger;

	/* Called by the server once it has made the plug-in: the commands are those plugin.yml declares */
	public final void init(PluginDescriptionFile description, File dataFolder, File file, Logger logger) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.logger = logger;
		description.getCommands().keySet().forEach(name -> commands.put(String.valueOf(name), new Command()));
	}

	public void onEnable() {}

	public void onDisable() {}

	public File getDataFolder() { return dataFolder; }
	public File getFile() { return file; }
	public PluginDescriptionFile getDescription() { return description; }
	public Logger getLogger() { return logger; }

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(Bukkit.getServer().getPlugin());
	}
}
