package org.bukkit.inventory;

/* Stand-in for the Bukkit server API: a titled inventory of slots. */
public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() { return title; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }

	/* Each stack joins a similar one, or takes the first empty slot */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			ItemStack similar = null;
			int empty = -1;
			for (int i = items.length - 1; i >= 0; i--) {
				if (item.isSimilar(items[i])) similar = items[i];
				if (items[i] == null) empty = i;
			}
			if (similar != null) similar.setAmount(similar.getAmount() + item.getAmount());
			else if (empty >= 0) items[empty] = item;
		}
	}

	/* Takes each stack's amount from the similar stacks */
	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int left = item.getAmount();
			for (int i = 0; i < items.length && left > 0; i++) {
				if (!item.isSimilar(items[i])) continue;
				int taken = Math.min(left, items[i].getAmount());
				left -= taken;
				if (taken == items[i].getAmount()) items[i] = null;
				else items[i].setAmount(items[i].getAmount() - taken);
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) sb.append("\n  ").append(i).append(": ").append(items[i]);
		}
		return sb.toString();
	}
}
