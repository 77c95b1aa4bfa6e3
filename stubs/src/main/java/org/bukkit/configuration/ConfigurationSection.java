package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the Bukkit server API: a section of a configuration, its values read and set
 * by dotted paths through nested sections. Keys are strings.
 */
public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return values.get(path);
		return values.get(path.substring(0, dot)) instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
	}

	/* A null value removes the path; a path through a value that is not a section makes it one */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) values.remove(path);
			else values.put(path, value instanceof Map<?, ?> map ? fromMap(map) : value);
			return;
		}
		String key = path.substring(0, dot);
		if (!(values.get(key) instanceof ConfigurationSection)) values.put(key, new ConfigurationSection());
		((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	/* The section at the path, or null where the value is not a section */
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	/* Nested sections from nested maps, as a YAML document reads */
	protected static ConfigurationSection fromMap(Map<?, ?> map) {
		ConfigurationSection section = new ConfigurationSection();
		map.forEach((key, value) -> section.set(String.valueOf(key), value));
		return section;
	}

	/* Nested maps from nested sections, for a YAML document */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
		return map;
	}
}
