package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/* Stand-in for the Bukkit server API: what a plug-in's plugin.yml says of it. */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() { return String.valueOf(yml.get("name")); }
	public String getVersion() { return String.valueOf(yml.get("version")); }
	public String getMain() { return String.valueOf(yml.get("main")); }

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		// With author present, authors is ignored here; Bukkit lists author first, then authors.
		return yml.containsKey("author") ? List.of(String.valueOf(yml.get("author"))) : (List<String>) yml.getOrDefault("authors", List.of());
	}

	public Map<?, ?> getCommands() {
		return yml.get("commands") instanceof Map<?, ?> commands ? commands : Map.of();
	}
}
