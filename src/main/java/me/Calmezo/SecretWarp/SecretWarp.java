/*
 * Bukkit plugin that keeps named warp points in config.yml under "Warps.<name>" (world, x, y, z,
 * perm) and takes all its chat and console text from "SecretWarp.main.*" keys. onEnable seeds
 * those text keys through initConfig before any command can read them. onCommand dispatches on the
 * command name: sw or SecretWarp shows info or reloads the file, swarp teleports, setswarp records
 * the player's position and delswarp marks a warp deleted. The plugin config is the shared state;
 * both warp-editing commands save it to disk immediately.
 */
package me.Calmezo.SecretWarp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SecretWarp extends JavaPlugin {
	
	/**
	 * initConfig has to run first, otherwise the message keys printed here would be missing and
	 * string concatenation would print "null".
	 */
	@Override
	public void onEnable() {
		//start the initConfig Method
		initConfig();
		
		//and console output to check if it is working correctly
		System.out.println(this.getConfig().get("SecretWarp.main.pluginname")+this.getConfig().getString("SecretWarp.main.enable"));	
	}
	
	@Override
	public void onDisable() {
		// Reads the in-memory config, so the text reflects the last load or reload.
		System.out.println(this.getConfig().get("SecretWarp.main.pluginname")+this.getConfig().getString("SecretWarp.main.disable"));
		
		
	}
	/**
	 * Returns true whenever a branch handled the command; false makes Bukkit show the command's
	 * usage, e.g. "/sw foo" matches no subcommand and ends at the final return false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)  {
		

		//Player-instance to get player senders when the command is sended from a player
		Player p = null;
		// p stays null for console senders, which makes swarp and setswarp answer with the
		// no-permission message.
		if (sender instanceof Player) {
			p = (Player) sender;
		}
		
	if (cmd.getName().equalsIgnoreCase("sw") || cmd.getName().equalsIgnoreCase("SecretWarp")) {
			//sw, help messages
			if (args.length == 0) {
			sender.sendMessage("[SecretWarp] A Plugin by ExampleAuthor\nVisit my MC-Server! http://mcserver.example\nIdeas by ExampleAuthor, 2015 ALL RIGHTS RESERVED");
			return true;
			}
		    // Any first argument other than "reload" falls through the later name checks to return
		    // false.
		    if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("sw.reload")) {
					this.reloadConfig();
					sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname")+this.getConfig().getString("SecretWarp.main.configreloaded"));
							return true;
					}
					else {
						//if player has no permission
						sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + ChatColor.RED + this.getConfig().getString("SecretWarp.main.nopermission"));
						return true;
					}
	            }
				}
		//Warp-Command	
	if (cmd.getName().equalsIgnoreCase("swarp") && args.length > 0) {
       		// Allowed with the wildcard node or the node stored with the warp, e.g. warp "cave"
       		// saved with perm "sw.cave" checks hasPermission("sw.cave").
       		if (p != null && (p.hasPermission("sw.warp.*") || p.hasPermission(this.getConfig().getString("Warps." + args[0] + ".perm", "")))) {
            // A world entry that is missing or empty counts as a warp that does not exist.
            if (this.getConfig().getString("Warps." + args[0] + ".world", "").equals("")) {
        		 p.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + this.getConfig().getString("SecretWarp.main.warpdoesnotexist"));
        		 return true;
        		} else {
        			// a deleted warp has "NULL" as world and perm
        			if (!this.getConfig().getString("Warps." + args[0] + ".world").equals("NULL") || !this.getConfig().getString("Warps." + args[0] + ".perm").equals("NULL")) {
        		Location Ziel;
        		// The world is looked up by the stored name; getDouble yields 0 for a missing
        		// coordinate.
        		World Zielwelt = Bukkit.getServer().getWorld(this.getConfig().getString("Warps." + args[0] + ".world"));
        		double x = this.getConfig().getDouble("Warps." + args[0] + ".x");
        		double y = this.getConfig().getDouble("Warps." + args[0] + ".y");
        		double z = this.getConfig().getDouble("Warps." + args[0] + ".z");
        		Ziel = new Location(Zielwelt, x, y, z);
        		p.teleport(Ziel);
        		// Setting teleportsuccess1 to "NONE" in the config silences the success message.
        		if (this.getConfig().getString("SecretWarp.main.teleportsuccess1").equals("NONE")) {
        			return true;
        		} else {
                		// Built as pluginname + teleportsuccess1 + warp name + teleportsuccess2,
                		// e.g. "[SecretWarp] You were teleported to SecretWarp cave !" with the
                		// defaults.
                		p.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + this.getConfig().getString("SecretWarp.main.teleportsuccess1") + args[0] + this.getConfig().getString("SecretWarp.main.teleportsuccess2"));
                		return true;	
		            }
        		            
        		} else {            	
                		p.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + this.getConfig().getString("SecretWarp.main.warpdoesnotexist"));                    		
                		return true;
                     }
              }
	
	} else {
		// Reached by the console or a player lacking both nodes; swarp without arguments skips
		// this whole block and returns false.
		sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + ChatColor.RED + this.getConfig().getString("SecretWarp.main.nopermission"));
		return true;
	}
}
//Create-Command
	if (cmd.getName().equalsIgnoreCase("setswarp")) {
		if (p != null && p.hasPermission("sw.create")) {
				// Needs exactly a name and a permission node; any other count falls through to
				// return false. Only world name and x, y, z are stored, not the facing direction.
				if (args.length == 2) {
					this.getConfig().set("Warps." + args[0] + ".world", p.getWorld().getName());
					this.getConfig().set("Warps." + args[0] + ".x", p.getLocation().getX());
					this.getConfig().set("Warps." + args[0] + ".y", p.getLocation().getY());
					this.getConfig().set("Warps." + args[0] + ".z", p.getLocation().getZ());
					this.getConfig().set("Warps." + args[0] + ".perm", args[1]);
					// Saving at once keeps the new warp across restarts.
					this.saveConfig();
					p.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + this.getConfig().getString("SecretWarp.main.warpcreated"));
					return true;
				} 
		
		} else {
			sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + ChatColor.RED + this.getConfig().getString("SecretWarp.main.nopermission"));
			return true;
	}
		
	}
	
	if (cmd.getName().equalsIgnoreCase("delswarp")) {
		// Checks the sender rather than p, so the console can delete warps too.
		if (sender.hasPermission("sw.create")) {
				if (args.length == 1) {
					// The entry is overwritten with "NULL" markers and zero coordinates instead of
					// being removed, and swarp reads that as "does not exist".
					this.getConfig().set("Warps." + args[0] + ".world", "NULL");
					this.getConfig().set("Warps." + args[0] + ".x", 0);
					this.getConfig().set("Warps." + args[0] + ".y", 0);
					this.getConfig().set("Warps." + args[0] + ".z", 0);
					this.getConfig().set("Warps." + args[0] + ".perm", "NULL");
					this.saveConfig();
					sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + this.getConfig().getString("SecretWarp.main.warpdeleted"));
					return true;
				} 
		
		} else {
			sender.sendMessage(this.getConfig().getString("SecretWarp.main.pluginname") + ChatColor.RED + this.getConfig().getString("SecretWarp.main.nopermission"));
			return true;
	}
		
	}
	return false;
}	
	
	
	//Method to create the Config-File
	public void initConfig() {
		
		// Loading first means values already in the file win; copyDefaults(true) then adds only
		// the missing keys, and saveConfig writes them back with the header.
		this.reloadConfig();
		this.getConfig().options().header("Config.yml of SecretWarp, change until you're happy!");
		this.getConfig().addDefault("SecretWarp.main.pluginname", "[SecretWarp] ");
		this.getConfig().addDefault("SecretWarp.main.enable", " SecretWarp was loaded");
		this.getConfig().addDefault("SecretWarp.main.disable", " SecretWarp was unloaded");
		this.getConfig().addDefault("SecretWarp.main.nopermission", " You do not have permission to perform this command!");
		this.getConfig().addDefault("SecretWarp.main.configreloaded", "config.yml (re)loaded successfully");
		this.getConfig().addDefault("SecretWarp.main.warpdoesnotexist", "This SecretWarp does not exists!");
		this.getConfig().addDefault("SecretWarp.main.teleportsuccess1", "You were teleported to SecretWarp ");
		this.getConfig().addDefault("SecretWarp.main.teleportsuccess2", " !");
		this.getConfig().addDefault("SecretWarp.main.warpcreated", "SecretWarp created successfully!");
		this.getConfig().addDefault("SecretWarp.main.warpdeleted", "SecretWarp deleted successfully!");
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
}
