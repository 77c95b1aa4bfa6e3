package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/* Stand-in for the Bukkit server API: a world of blocks (air until set) and the entities spawned in it. */
public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getConstructor().newInstance();
			entity.teleport(location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot spawn " + type, e);
		}
	}

	/**
	 * The live list, where Bukkit's getEntities builds a new list on each call.
	 */
	public List<Entity> getEntities() {
		return entities;
	}
}
