package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/*
 * Stand-in for the Minecraft server that hosts the plug-in: one world, the players online,
 * the plug-in that plugin.yml names, and the events the game fires when players act.
 * The game itself is not rebuilt: a command no plug-in handles is only printed.
 * main() runs it from typed lines (see the README).
 */
public class Server {
	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> operators = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<String> output = new ArrayList<>();
	private final CommandSender console = message -> log(ChatColor.stripColor(message));
	private JavaPlugin plugin;
	private boolean echo;

	/* A server run in the folder, whose plug-ins keep their data in plugins/ */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	/* Loads the plug-in whose main class plugin.yml names, and enables it */
	public JavaPlugin start() throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		Logger logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				Server.this.log("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
			}
		};
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		plugin.init(description, new File(plugins, description.getName()), new File(plugins, description.getName() + ".jar"), logger);
		plugin.onEnable();
		return plugin;
	}

	public void stop() {
		plugin.onDisable();
	}

	public JavaPlugin getPlugin() { return plugin; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public World getWorld() { return world; }
	public CommandSender getConsoleSender() { return console; }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	/**
	 * An exact, case-sensitive lookup; Bukkit's getPlayer also matches any case and name prefixes.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	/**
	 * Operator names, where Bukkit's getOperators gives a set of OfflinePlayer.
	 */
	public Set<String> getOperators() { return operators; }

	/* What players read, the plug-in's log and the game's commands, as printed */
	public List<String> getOutput() { return output; }

	public void log(String line) {
		output.add(line);
		if (echo) System.out.println(line);
	}

	public int broadcastMessage(String message) {
		// Every player gets it, where Bukkit sends only to holders of bukkit.broadcast.user.
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
		return players.size();
	}

	/* Runs a plug-in's command; the game's own commands are printed, not run */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = plugin.getCommand(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			log("Game command: " + commandLine);
			return false;
		}
		// Returns the executor's answer, where Bukkit returns true for any known command and shows
		// the command's usage when the executor returns false.
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Player join(String name) {
		Player player = new Player(name);
		player.teleport(new Location(world, 0.5, 64, 0.5));
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/* The held item becomes the block; cancelled, the block is as it was, else one item is used */
	public BlockPlaceEvent place(Player player, int x, int y, int z) {
		Block block = world.getBlockAt(x, y, z);
		Material before = block.getType();
		ItemStack hand = player.getItemInHand();
		block.setType(hand.getType());
		BlockPlaceEvent event = new BlockPlaceEvent(block, player, hand);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			block.setType(before);
		} else if (hand.getAmount() > 1) {
			hand.setAmount(hand.getAmount() - 1);
		} else {
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
		}
		return event;
	}

	public PlayerInteractEvent interact(Player player, Action action, int x, int y, int z) {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, world.getBlockAt(x, y, z));
		pluginManager.callEvent(event);
		return event;
	}

	/* Uncancelled, the block becomes air */
	public BlockBreakEvent breakBlock(Player player, int x, int y, int z) {
		BlockBreakEvent event = new BlockBreakEvent(world.getBlockAt(x, y, z), player);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) event.getBlock().setType(Material.AIR);
		return event;
	}

	/* A click on a slot of the open inventory; uncancelled, the player takes the item */
	public InventoryClickEvent click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		pluginManager.callEvent(event);
		// Bukkit puts a clicked item on the cursor; here it goes straight into the player's
		// inventory.
		if (!event.isCancelled() && inventory.getItem(slot) != null) {
			player.getInventory().addItem(inventory.getItem(slot));
			inventory.setItem(slot, null);
		}
		return event;
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.tick();
	}

	/* The start: the plug-in in plugins/ of this folder, driven by lines on standard input until "stop" */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.echo = true;
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.isBlank()) server.read(line.trim());
			} catch (Exception e) {
				server.log("Cannot read '" + line + "': " + e);
			}
		}
		server.stop();
	}

	private void read(String line) {
		String[] w = line.split("\\s+");
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
			return;
		}
		switch (w[0]) {
			case "join" -> join(w[1]);
			case "op" -> operators.add(w[1]);
			case "block" -> world.getBlockAt(number(w[1]), number(w[2]), number(w[3])).setType(Material.valueOf(w[4]));
			case "wait" -> tick(number(w[1]));
			default -> read(players.get(w[0]), line.substring(w[0].length()).trim(), w);
		}
	}

	private void read(Player player, String action, String[] w) {
		if (player == null) throw new IllegalArgumentException("no such player online");
		if (action.startsWith("/")) {
			dispatchCommand(player, action.substring(1));
			return;
		}
		switch (w[1]) {
			case "tp" -> player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					Float.parseFloat(w[5]), Float.parseFloat(w[6])));
			case "hold" -> player.getInventory().setHeldItemSlot(number(w[2]));
			case "place" -> place(player, number(w[2]), number(w[3]), number(w[4]));
			case "right" -> interact(player, Action.RIGHT_CLICK_BLOCK, number(w[2]), number(w[3]), number(w[4]));
			case "left" -> interact(player, Action.LEFT_CLICK_BLOCK, number(w[2]), number(w[3]), number(w[4]));
			case "break" -> breakBlock(player, number(w[2]), number(w[3]), number(w[4]));
			case "sneak" -> player.setSneaking(w[2].equals("on"));
			case "click" -> click(player, number(w[2]));
			case "close" -> player.closeInventory();
			case "inv" -> log(ChatColor.stripColor(player.getName() + ": " + player.getInventory() + "\nopen: " + player.getOpenInventory()));
			default -> throw new IllegalArgumentException("unknown action");
		}
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}
}
