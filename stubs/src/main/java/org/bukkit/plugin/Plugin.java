package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/* Stand-in for the Bukkit server API: a plug-in as the server and other code see it. */
public interface Plugin {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	Logger getLogger();
}
