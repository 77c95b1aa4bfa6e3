package org.bukkit.util;

import java.util.Iterator;
import java.util.LinkedHashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

/* Stand-in for the Bukkit server API: the blocks along an entity's line of sight, from its eyes, within a range. */
public class BlockIterator implements Iterator<Block> {
	private final Iterator<Block> blocks;

	public BlockIterator(LivingEntity entity, int maxDistance) {
		Location eye = entity.getEyeLocation();
		Vector direction = eye.getDirection();
		LinkedHashSet<Block> seen = new LinkedHashSet<>();
		for (double d = 0; d <= maxDistance; d += 0.05) {
			seen.add(eye.getWorld().getBlockAt((int) Math.floor(eye.getX() + direction.getX() * d),
					(int) Math.floor(eye.getY() + direction.getY() * d), (int) Math.floor(eye.getZ() + direction.getZ() * d)));
		}
		blocks = seen.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
