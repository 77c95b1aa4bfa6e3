package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/* Stand-in for the Bukkit server API: a configuration read from and saved to a YAML file, by SnakeYAML. */
public class YamlConfiguration extends FileConfiguration {

	/* An empty configuration where the file is missing or unreadable */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try (Reader reader = new FileReader(file)) {
			// A top level that is not a map loads empty silently; Bukkit logs an
			// invalid-configuration error.
			if (new Yaml().load(reader) instanceof Map<?, ?> map) {
				map.forEach((key, value) -> config.set(String.valueOf(key), value));
			}
		} catch (Exception e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(toMap(), writer);
		}
	}
}
