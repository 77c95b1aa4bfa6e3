/*
 * Handles the plugin's main chat command for players. Non-player senders are turned away. For a
 * player, it loads the permission and language configurations through FileManager, then branches
 * first on the number of arguments and then on the first argument. Each subcommand checks a
 * permission node, then checks its inputs: the crate file under "/Crates/" or "/Virtual/", the
 * block the player is looking at, the target player or a whole-number amount. It then calls
 * Crates, VCrates, Locations, CCUtils or VirtualCurrency and replies with language templates whose
 * placeholders are filled in. A subcommand that isn't recognised gets help page one.
 */
package buy.ultraverse.CustomCrates;

import buy.ultraverse.CustomCrates.Utils.CCUtils;
import buy.ultraverse.CustomCrates.Utils.CrateUtils;
import buy.ultraverse.CustomCrates.Utils.VirtualCurrency;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

/**
 * Keeps no fields, so each command call reads its configuration again and no state is carried
 * between calls.
 */
public class CrateCommand implements CommandExecutor {

	

	/**
	 * Turns '&' color codes into chat formatting. Every message leaves through this method or one
	 * of the help builders that call it.
	 */
	private String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * Builds the full command list as one string with embedded newlines, so a single sendMessage
	 * shows it as several chat lines.
	 */
	private String getFullHelpMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("&b&m--------------------------------------------------------------------\n");
		sb.append("&b/customcrates\n");
		sb.append("&b/customcrates info &8- &7Shows you information about the plugin\n");
		sb.append("&b/customcrates update &8- &7Allows you to update the plugin from one command.\n");
		sb.append("&b/customcrates list &8- &7Shows you the crate list\n");
		sb.append("&b/customcrates give <player> <cratename> <amount> &8- &7Gives you a crate key for that crate\n");
		sb.append("&b/customcrates vgive <cratename> <amount> &8- &7Gives you a virtual key\n");
		sb.append("&b/customcrates giveall <cratename> <amount> &8- &7Gives everyone on the server a crate key\n");
		sb.append("&b/customcrates crate <cratename> &8- &7Gives you a crate for you to place\n");
		sb.append("&b/customcrates vcrate <cratename> &8- &7Gives you a virtual crate for you to place\n");
		sb.append("&b/customcrates preview <cratename> &8- &7Previews prizes in a crate\n");
		sb.append("&b/customcrates create <cratename> &8- &7Allows you to create a crate\n");
		sb.append("&b/customcrates vcreate <cratename> &8- &7Allows you to create a virtual crate\n");
		sb.append("&b/customcrates set <cratename> &8- &7Sets a crate location without physical item\n");
		sb.append("&b/customcrates remove &8- &7Removes a crate location without physical item\n");
		sb.append("&b&m--------------------------------------------------------------------");
		return cc(sb.toString());
	}
	
	/**
	 * Help page two, shown for "help 2": mass key giving, crate items, preview and keyless
	 * opening.
	 */
	private String getHelpMessage2() {
		StringBuilder sb = new StringBuilder();
		sb.append("&7&m--------------------------------------------------------------------\n");
		sb.append("&c/CC giveall &a<cratename> <amount> &8- &7Gives everyone on the server a crate key.\n");
		sb.append("&c/CC vgiveall &a<cratename> <amount> &8- &7Gives everyone on the server a virtual key.\n");
		sb.append("&c/CC crate &a<cratename> &8- &7Gives you a crate for you to place.\n");
		sb.append("&c/CC vcrate &a<cratename> &8- &7Gives you a virtual crate for you to place.\n");
		sb.append("&c/CC preview &a<cratename> &8- &7Previews prizes in a crate.\n");
		sb.append("&c/CC open &a<cratename> &8- &7Opens a crate without a key.\n");
		sb.append("&7&m--------------------------------------------------------------------");
		return cc(sb.toString());
	}
	
	/**
	 * Help page three, shown for "help 3": creating templates and setting or removing placed crate
	 * locations.
	 */
	private String getHelpMessage3() {
		StringBuilder sb = new StringBuilder();
		sb.append("&7&m--------------------------------------------------------------------\n");
		sb.append("&c/CC create &a<cratename> &8- &7Creates a template for a new crate.\n");
		sb.append("&c/CC vcreate &a<cratename> &8- &7Creates a template for a new virtual crate.\n");
		sb.append("&c/CC set <cratename> &8- &7Set a crate at the location you are looking at. &7(&4&lNot recommened&7)\n");
		sb.append("&c/CC remove <cratename> &8- &7Remove the crate at the location you are looking at.\n");
		sb.append("&7&m--------------------------------------------------------------------");
		return cc(sb.toString());
	}
	/**
	 * Help page one, the fallback for any subcommand or argument count that isn't recognised.
	 */
	private String getHelpMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("&7&m--------------------------------------------------------------------\n");
		sb.append("&c/CC help <page number> &8- &7Go through all the help pages 1-3.\n");
		sb.append("&c/CC info &8- &7Shows you information about the plugin.\n");
		sb.append("&c/CC update &8- &7Allows you to update the plugin with one command.\n");
		sb.append("&c/CC list &8- &7Shows a list of avalible crates.\n");
		sb.append("&c/CC give &a<player> <cratename> <amount> &8- &7Gives the player a crate key for the specified amount.\n");
		sb.append("&c/CC vgive &a<player> <cratename> <amount> &8- &7Gives the player a virtual key.\n");
		sb.append("&7&m--------------------------------------------------------------------");
		return cc(sb.toString());
	}
	
    /**
     * Accepts anything Integer.parseInt accepts, including signs and zero. For example, "-5",
     * "+05" and "0" all return true. Values outside int range, such as "3000000000", and empty or
     * non-numeric text return false.
     */
    private boolean isInt(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    // First non-air block along the entity's line of sight within range, or null
    private final Block getTargetBlock(LivingEntity e, int range) {
        // Steps block by block along the entity's line of sight, up to range blocks away.
        BlockIterator bit = new BlockIterator(e, range);
        while (bit.hasNext()) {
            Block next = bit.next();
            if(next == null ) continue;
            // Only plain AIR is skipped, so the first non-air block counts, whether it is solid or
            // not.
            if(next.getType() == Material.AIR) continue;
            return next;
        }
        // Reached when every block within range is air.
        return null;
    }
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// The pattern variable binds the sender as a Player for the rest of the method. Console
		// and other senders stop here.
		if (!(sender instanceof Player player)) {
			sender.sendMessage(cc("&4You must be a player to in-game to do this command"));
			return true;
		}
		
		// Both files are fetched on every call, so edits to them apply without keeping copies in
		// this class.
		FileConfiguration permission = FileManager.getInstance().getFile("permissions");
		FileConfiguration language = FileManager.getInstance().getFile("language");
		
		
		// %prefix% is filled with the uncolored prefix. The whole message is colored later, where
		// cc(noPermission) is called.
		String noPermission = language.getString("NO_PERMISSION").replace("%prefix%", language.getString("PREFIX"));
		// The prefix is colored here. It is later joined into strings that pass through cc again.
		String prefix = cc(language.getString("PREFIX"));
		
		// With no arguments, a plugin banner is shown to anyone holding the help permission.
		if (args.length == 0) {
			if (!player.hasPermission(permission.getString("COMMAND.HELP"))) {
				player.sendMessage(cc(noPermission));
				return true;
			}
			player.sendMessage(cc("&7&m--------------------------------------------------------------------"));
			// The name and version come from the running plugin's description, so they match
			// whatever plugin.yml declares.
			player.sendMessage(cc(prefix + " &7You are using &c" + Core.getInstance().getDescription().getName() + " &7version &c" + Core.getInstance().getDescription().getVersion() + " &7by, &cExampleDev&7."));
			player.sendMessage(cc("&7Commands: &c/cc help"));
			player.sendMessage(cc("&7&m--------------------------------------------------------------------"));
			return true;
		}
		else if (args.length == 1) {
            // "remove" unregisters the crate at the block within five blocks of the player's view.
            // The block itself is not changed.
            if(args[0].equalsIgnoreCase("remove")) {
            	if (!player.hasPermission(permission.getString("COMMAND.REMOVE"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
            	
            	// The target block is looked up again each time it is needed below, rather than
            	// being stored in a variable.
            	if (getTargetBlock(player, 5) == null) {
        			player.sendMessage(cc(language.getString("INVALID BLOCK")));
        			return true;
        		}
        		
        		// The block is refused only when it is neither a standard crate nor a virtual
        		// crate, so either kind can be removed.
        		if (!new CrateUtils(getTargetBlock(player, 5).getLocation()).isCrate() && !new CrateUtils(getTargetBlock(player, 5).getLocation()).isVirtualCrate()) {
        			player.sendMessage(cc("&cThis block is not a crate"));
        			return true;
        		}
            	
            	CrateUtils utils = new CrateUtils(getTargetBlock(player, 5).getLocation());
            	// For a virtual crate the location is deleted under its virtual type, otherwise
            	// under its crate type, together with the crate ID read from the block.
            	Locations.getInstance().deleteCrateLocation(utils.isVirtualCrate() ? utils.getVirtualType() : utils.getCrateType(), utils.getCrateID());
            	player.sendMessage(cc("&cRemoved crate."));
                return true;
            } else if(args[0].equalsIgnoreCase("info")) {
                if (!player.hasPermission(permission.getString("COMMAND.INFO"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
            	player.sendMessage(cc(prefix + " &7Plugin information"));
                player.sendMessage(cc("&cAuthor&8: &7" + Core.getInstance().getDescription().getAuthors()));
                player.sendMessage(cc("&cVersion&8: &7" + Core.getInstance().getDescription().getVersion()));
                player.sendMessage(cc("&cDescription&8: &7This is a fully customizable plugin this"));
                player.sendMessage(cc("&7plugin includes CSGO style crates and easy to configure files"));
            	return true;
            } else if(args[0].equalsIgnoreCase("update")) {
                // Unlike the other subcommands, this one checks a fixed permission node instead of
                // reading it from the permissions file.
                if (!player.hasPermission("customcrates.update")) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
            	// Building the Updater is what starts the update check. The confirmation below is
            	// sent straight after the constructor returns.
            	new Updater(Core.getPlugin(Core.class), 102527, Core.getInstance().getUpdaterFile(), Updater.UpdateType.DEFAULT, true);
            	player.sendMessage(cc( "&8(&4&lCustom Crates&8) &7Your plugin is up to date!"));
            	return true;
            } else if(args[0].equalsIgnoreCase("list")) {
                if (!player.hasPermission(permission.getString("COMMAND.LIST"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
                // If there are no standard crates, the command ends here, so virtual crates are
                // not listed either.
                if(Crates.getInstance().getCrateConfigurations().isEmpty()) {
                	player.sendMessage(cc("&cThere are no crates"));
                	return true;
                } else {
                	player.sendMessage(cc(prefix + " &7Crates:"));
                	for(FileConfiguration config : Crates.getInstance().getCrateConfigurations()) {
                		// Each crate is listed by its "Crate.Type" value, not by its file name.
                		player.sendMessage(cc("&7- &c" + config.getString("Crate.Type")));
                	}
                }
                // The virtual section and its separator only appear when at least one virtual
                // crate configuration is loaded.
                if(VCrates.getInstance().getCrateConfigurations().isEmpty()) {
                	return true;
                } else {
                	player.sendMessage(cc("&7&m--------------------------------------------------------------------"));
                	player.sendMessage(cc(prefix + " &7Virtual Crates:"));
                	for(FileConfiguration config : VCrates.getInstance().getCrateConfigurations()) {
                		player.sendMessage(cc("&7- &c" + config.getString("Crate.Type")));
                	}
                }
            	
            	return true;
            }
            // A single argument that matches no subcommand falls through to help page one. The
            // method then returns true at its end.
            player.sendMessage(getHelpMessage());
		}
		else if (args.length == 2) {
			// Page choice: text that isn't a number shows page one, 2 and 3 show their pages, and
			// any other number, such as 0, 1 or 7, shows page one.
			if (args[0].equalsIgnoreCase("help")) {
				if (!player.hasPermission(permission.getString("COMMAND.HELP"))) {
					player.sendMessage(cc(noPermission));
					return true;
				}
				if (!this.isInt(args[1])) {
					player.sendMessage(getHelpMessage());
					return true;
				}
				int page = Integer.parseInt(args[1]);
				if (page == 2) {
					player.sendMessage(getHelpMessage2());
					return true;
				} else if (page == 3) {
					player.sendMessage(getHelpMessage3());
					return true;
				}			
				player.sendMessage(getHelpMessage());
				return true;
			
			} else if (args[0].equalsIgnoreCase("set")) {
				// "set" registers an existing chest as a standard crate without placing a crate
				// item.
				if (!player.hasPermission(permission.getString("COMMAND.SET"))) {
					player.sendMessage(cc(noPermission));
					return true;
				}
				
				// The crate name is appended to "/Crates/" as given, so it must match the crate
				// file's name.
				if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
					player.sendMessage(cc(language.getString("INVALID CRATE")));
					return true;
				}
        		
        		if (getTargetBlock(player, 5) == null) {
        			player.sendMessage(cc(language.getString("INVALID BLOCK")));
        			return true;
        		}
        		
        		// Only chests can be set, and an air-only line of sight has already been rejected
        		// above.
        		if (getTargetBlock(player, 5).getType() != Material.CHEST) {
        			player.sendMessage(cc(language.getString("INVALID BLOCK")));
        			return true;
        		}
        		
        		// Only standard crate registration is checked here. A chest registered as a
        		// virtual crate passes this test.
        		if (new CrateUtils(getTargetBlock(player, 5).getLocation()).isCrate()) {
        			player.sendMessage(cc(language.getString("CRATE EXISTS")));
        			return true;
        		}
        		
        		Locations.getInstance().createCrateLocation(args[1], getTargetBlock(player, 5).getLocation(), false);
        		player.sendMessage(cc(language.getString("LOCATION_SET").replace("%prefix%", prefix)));
        		return true;
        		
			} else if (args[0].equalsIgnoreCase("open")) {
				// "open" runs the crate opening for the player directly, with no key or placed
				// crate needed.
				if (!player.hasPermission(permission.getString("COMMAND.OPEN"))) {
					player.sendMessage(cc(noPermission));
					return true;
				}
				if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
					player.sendMessage(cc(language.getString("INVALID CRATE")));
					return true;
				}
				new CCUtils(FileManager.getInstance().getFile("/Crates/" + args[1])).openCrate(player);
				return true;
				
			} else if (args[0].equalsIgnoreCase("preview")) {
				// "preview" shows the crate's prizes through CCUtils without opening the crate.
				if (!player.hasPermission(permission.getString("COMMAND.PREVIEW"))) {
					player.sendMessage(cc(noPermission));
					return true;
				}
				if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
					player.sendMessage(cc(language.getString("INVALID CRATE")));
					return true;
				}
				new CCUtils(FileManager.getInstance().getFile("/Crates/" + args[1])).openPreview(player);
				return true;
			} else if (args[0].equalsIgnoreCase("vcreate")) {
            	// "vcreate" writes a new virtual crate template at "/Virtual/<name>". An existing
            	// file stops it, with a fixed message instead of a language entry.
            	if (!player.hasPermission(permission.getString("COMMAND.VCREATE"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
        		if (FileManager.getInstance().exists("/Virtual/" + args[1])) {
        			player.sendMessage(cc("&aThis crate already exists."));
        			return true;
        		}
        		VCrates.getInstance().createTemplate(args[1], "/Virtual/" + args[1]);
        		player.sendMessage(cc("&aCreated the crate &6" + args[1]));
        		return true;
            } else if (args[0].equalsIgnoreCase("create")) {
            	// "create" refuses a name whose "/Crates/" file already exists, then creates the
            	// crate file and reports it through the "CRATE CREATED" template.
            	if (!player.hasPermission(permission.getString("COMMAND.CREATE"))) {
            		player.sendMessage(cc(noPermission));
            		return true;
            	}
            	if (FileManager.getInstance().exists("/Crates/" + args[1])) {
            		player.sendMessage(cc(language.getString("CRATE EXISTS")));
            		return true;
            	}
        		Crates.getInstance().createCrate(args[1], "/Crates/" + args[1]);
        		player.sendMessage(cc(language.getString("CRATE CREATED").replace("%crate%", args[1])));
        		return true;
            } else if(args[0].equalsIgnoreCase("vcrate")) {
            	// "vcrate" gives a placeable virtual crate item. The message fills %crate% from
            	// the virtual file's "Crate.Display Name".
            	if (!player.hasPermission(permission.getString("COMMAND.VCRATE"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
            	if (!FileManager.getInstance().exists("/Virtual/" + args[1])) {
        			player.sendMessage(cc(language.getString("INVALID CRATE")));
        			return true;
        		}
            	player.getInventory().addItem(VCrates.getInstance().buildCrate("/Virtual/" + args[1]));
        		player.sendMessage(cc(language.getString("RECIEVED VCRATE").replace("%crate%", FileManager.getInstance().getFile("/Virtual/" + args[1]).getString("Crate.Display Name"))));
        		return true;
            } else if(args[0].equalsIgnoreCase("crate")) {
    			// "crate" gives a placeable standard crate item. The message fills %crate% from
    			// "Crate.Name", unlike "vcrate".
    			if (!player.hasPermission(permission.getString("COMMAND.CRATE"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
    			if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
        			player.sendMessage(cc(language.getString("INVALID CRATE")));
        			return true;
        		}
    			player.getInventory().addItem(Crates.getInstance().buildCrate("/Crates/" + args[1]));
        		player.sendMessage(cc(language.getString("RECIEVED CRATE").replace("%crate%", FileManager.getInstance().getFile("/Crates/" + args[1]).getString("Crate.Name"))));
        		return true;
            }
            player.sendMessage(getHelpMessage());
		}
		else if (args.length == 3) {
            // "vgiveall" credits virtual keys to every online player, the sender included.
            // Example: "vgiveall gold 3" reads "Crate.Type" from "/Crates/gold" and adds 3 of that
            // currency to each player.
            if(args[0].equalsIgnoreCase("vgiveall")) {
                if (!player.hasPermission(permission.getString("COMMAND.VGIVEALL"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
                // The crate must exist under "/Crates/". Its "Crate.Type" value is the key that
                // VirtualCurrency is built with.
                if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
                	player.sendMessage(cc(language.getString("INVALID VCRATE")));
                	return true;
                }
            	if(!isInt(args[2])) {
                    player.sendMessage(cc(language.getString("INVALID NUMBER")));
                    return true;
            	}
            	// A new VirtualCurrency is built and the crate file is read again for every
            	// player. The amount is parsed again inside the loop too, after isInt has already
            	// passed it.
            	for(Player pls : Bukkit.getOnlinePlayers()) {
            		VirtualCurrency vc = new VirtualCurrency(FileManager.getInstance().getFile("/Crates/" + args[1]).getString("Crate.Type"));
            		vc.addCurrency(pls, Integer.parseInt(args[2]));
                    pls.sendMessage(cc(language.getString("RECEIVED VKEY").replace("%target%", pls.getDisplayName()).replace("%amount%", args[2]).replace("%crate%", FileManager.getInstance().getFile("/Crates/" + args[1]).getString("Crate.Name"))));
            	}
            	return true;
            } else if(args[0].equalsIgnoreCase("giveall")) {
                // "giveall" puts a physical key stack, built for the parsed amount, into every
                // online player's inventory.
                if (!player.hasPermission(permission.getString("COMMAND.GIVEALL"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
                if (!FileManager.getInstance().exists("/Crates/" + args[1])) {
                	player.sendMessage(cc(language.getString("INVALID CRATE")));
                	return true;
                }
            	if(!isInt(args[2])) {
                    player.sendMessage(cc(language.getString("INVALID NUMBER")));
                    return true;
            	}
            	for(Player pls : Bukkit.getOnlinePlayers()) {
            		// addItem returns whatever did not fit. That result is not used, so a full
            		// inventory keeps only what fits.
            		pls.getInventory().addItem(Crates.getInstance().buildKey("/Crates/" + args[1], Integer.parseInt(args[2])));
                    // Here %player% is filled with the recipient's own display name. In "give" it
                    // is filled with the sender's.
                    pls.sendMessage(cc(language.getString("RECEIVED KEY").replace("%player%", pls.getDisplayName()).replace("%amount%", args[2]).replace("%key%", FileManager.getInstance().getFile("/Crates/" + args[1]).getString("Key.Name"))));
            	}
            	return true;
            }
            player.sendMessage(getHelpMessage());
		} else if(args.length == 4) {
            // Arguments are: args[1] target player, args[2] crate name, args[3] amount. They are
            // checked in order: permission, crate file, number, then online player.
            if(args[0].equalsIgnoreCase("vgive")) {
                if (!player.hasPermission(permission.getString("COMMAND.VGIVE"))) {
                	player.sendMessage(cc(noPermission));
    				return true;
    			}
                if (!FileManager.getInstance().exists("/Crates/" + args[2])) {
                	player.sendMessage(cc(language.getString("INVALID VCRATE")));
                	return true;
                }
            	if(!isInt(args[3])) {
                    player.sendMessage(cc(language.getString("INVALID NUMBER")));
                    return true;
            	}
            	// Bukkit.getPlayer looks up online players only, so an offline name reports
            	// "INVALID PLAYER".
            	Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                	player.sendMessage(cc(language.getString("INVALID PLAYER")));
                	return true;
                }
                int number = Integer.parseInt(args[3]);
                // The currency key is the crate's "Crate.Type", the same one "vgiveall" uses, so
                // both commands add to the same balance.
                VirtualCurrency vc = new VirtualCurrency(FileManager.getInstance().getFile("/Crates/" + args[2]).getString("Crate.Type"));
                vc.addCurrency(target, number);

                // The sender's message uses the parsed number, but the target's message uses the
                // raw text. For example, "+05" shows as "5" to the sender and "+05" to the target.
                player.sendMessage(cc(
                	    language.getString("GIVEN VKEY")
                	        .replace("%target%", target.getDisplayName())
                	        .replace("%crate%", FileManager.getInstance().getFile("/Crates/" + args[2]).getString("Crate.Name"))
                	        .replace("%amount%", number+""))); 
                            
                target.sendMessage(cc(language.getString("RECEIVED VKEY").replace("%target%", target.getDisplayName()).replace("%amount%", args[3]).replace("%crate%", FileManager.getInstance().getFile("/Crates/" + args[2]).getString("Crate.Name"))));
                return true;
            } else if(args[0].equalsIgnoreCase("give")) {
            	// "give" hands one player a physical key stack for the requested amount and tells
            	// both sender and target.
            	if (!player.hasPermission(permission.getString("COMMAND.GIVE"))) {
    				player.sendMessage(cc(noPermission));
    				return true;
    			}
            	if (!FileManager.getInstance().exists("/Crates/" + args[2])) {
            		player.sendMessage(cc(language.getString("INVALID CRATE")));
            		return true;
            	}
            	if(!isInt(args[3])) {
                    player.sendMessage(cc(language.getString("INVALID NUMBER")));
                    return true;
            	}
            	Player target = Bukkit.getPlayer(args[1]);
                if (target == null) {
                	player.sendMessage(cc(language.getString("INVALID PLAYER")));
                	return true;
                }
            	// The key stack is built from the crate file for the parsed amount and added to
            	// the target's inventory. Any overflow is handled as in "giveall".
            	target.getInventory().addItem(Crates.getInstance().buildKey("/Crates/" + args[2], Integer.parseInt(args[3])));
                // The "GIVEN KEY" template is filled only for %target% and %key%. No amount is
                // substituted into it.
                player.sendMessage(cc(language.getString("GIVEN KEY").replace("%target%", target.getDisplayName()).replace("%key%", FileManager.getInstance().getFile("/Crates/" + args[2]).getString("Key.Name"))));
                // In this message %player% is the sender's display name and %amount% is the raw
                // amount text.
                target.sendMessage(cc(language.getString("RECEIVED KEY").replace("%amount%", args[3]).replace("%player%", player.getDisplayName()).replace("%key%", FileManager.getInstance().getFile("/Crates/" + args[2]).getString("Key.Name"))));
                return true;
            }
            // Three-word input such as "give <player> <crate>" has four arguments only with the
            // amount, so other four-argument subcommands end here with help page one.
            player.sendMessage(getHelpMessage());
		} else {
			// Five or more arguments always get help page one.
			player.sendMessage(getHelpMessage());
			return true;
		}
		// Every path returns true, so Bukkit never shows the command's usage text from plugin.yml.
		return true;
	}
}
