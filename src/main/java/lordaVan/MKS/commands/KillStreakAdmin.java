/*
 * Handles /ksa admin subcommands that reset or overwrite a player's stored stats in the custom
 * config, and one that reloads the plugin's configuration. A player sender must first hold
 * killstreakadmin.* or killstreakadmin.help, and then the permission for the chosen subcommand.
 * Each change is saved and the custom config reloaded before the confirmation is sent. With no
 * arguments it lists the subcommands, and the console is refused.
 */
package lordaVan.MKS.commands;

import lordaVan.MKS.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillStreakAdmin implements CommandExecutor {

	private Main plugin;
	List<Integer> value = new ArrayList<Integer>();
	private String logo = "MasterKS »";

	public KillStreakAdmin(Main pl) {
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmnd, String label, String[] args) {
		if(!(cs instanceof Player)){ //if sender is console
			cs.sendMessage("You can't perform this command.");
		}else{
			Player player = (Player)cs;
			// The help list below checks killstreakadmin.help again on its own.
			if(player.hasPermission("killstreakadmin.*") || player.hasPermission("killstreakadmin.help")){
				if(args.length > 0){
					// "/ksa reset" with no name matches none of the checks below and gets the reset
					// usage line.
					if(args[0].equalsIgnoreCase("reset") && args.length > 1){
						// The player must already have an entry under "Players.<name>", and the
						// name is used exactly as typed.
						String test = plugin.getCustomConfig().getString("Players." + args[1]);
						if(test != null){
							if(player.hasPermission("killstreakadmin.reset")){
								// Setting the path to null removes the whole entry, so Kills,
								// Deaths and KillStreak all go at once; JoinEvent writes zeros
								// back on the player's next join.
								plugin.getCustomConfig().set("Players." + args[1], null);
								plugin.saveCustomConfig();
								plugin.reloadCustomConfig();
								player.sendMessage(ChatColor.RED + logo + " " + ChatColor.GREEN + args[1] + "'s killstreak has been reset");
								return true;
							}else{
								player.sendMessage(ChatColor.DARK_RED + logo + " You do not have enough permission");
								return false;
							}
						}else{
							player.sendMessage(ChatColor.RED + logo + " This player is not registered.");
							return false;
						}
					}
					// These checks are separate ifs, not else-ifs.
					if(args[0].equalsIgnoreCase("setkills")){
						// Exactly three arguments are required. The regex accepts an optional
						// minus sign, so "-3" is stored as -3. Digits past the int range still
						// pass the regex and make Integer.parseInt throw NumberFormatException.
						if(args.length == 3 && args[2].matches("-?\\d+")){
							if(player.hasPermission("killstreakadmin.setkills")){
								// A non-numeric value such as "abc" gets the usage line; the player
								// entry need not already exist, so this can create one.
								plugin.getCustomConfig().set("Players." + args[1] + ".Kills", Integer.parseInt(args[2]));
								plugin.saveCustomConfig();
								plugin.reloadCustomConfig();
								player.sendMessage(ChatColor.GREEN + logo + " Player's kills successfully edited.");
								return true;
							}else{
								player.sendMessage(ChatColor.RED + logo + " You do not have enough permission.");
								return false;
							}
						}else{
							player.sendMessage(ChatColor.RED + logo + " Usage: /ksa setkills <PlayerName> <Kills>");
							return false;
						}
					}
					// Same checks as setkills, but this writes the Deaths key; here too the entry
					// need not exist.
					if(args[0].equalsIgnoreCase("setdeaths")){
						if(args.length == 3 && args[2].matches("-?\\d+")){
							if(player.hasPermission("killstreakadmin.setdeaths")){
								plugin.getCustomConfig().set("Players." + args[1] + ".Deaths", Integer.parseInt(args[2]));
								plugin.saveCustomConfig();
								plugin.reloadCustomConfig();
								player.sendMessage(ChatColor.GREEN  + logo +  " Player's deaths successfully edited.");
								return true;
							}else{
								player.sendMessage(ChatColor.RED + logo + " You do not have enough permission.");
								return false;
							}
						}else{
							player.sendMessage(ChatColor.RED + logo + " Usage: /ksa setdeaths <PlayerName> <Deaths>");
							return false;
						}
					}
					// Same pattern for the KillStreak key, guarded by the
					// killstreakadmin.setkillstreak permission rather than one named after
					// "setks".
					if(args[0].equalsIgnoreCase("setks")){
						if(args.length == 3 && args[2].matches("-?\\d+")){
							if(player.hasPermission("killstreakadmin.setkillstreak")){
								plugin.getCustomConfig().set("Players." + args[1] + ".KillStreak", Integer.parseInt(args[2]));
								plugin.saveCustomConfig();
								plugin.reloadCustomConfig();
								player.sendMessage(ChatColor.GREEN  + logo + " Player's KillStreak successfully edited.");
								return true;
							}else{
								player.sendMessage(ChatColor.RED + logo + " You do not have enough permission.");
								return false;
							}
						}else{
							player.sendMessage(ChatColor.RED + logo + " Usage: /ksa setks <PlayerName> <KillStreak>");
							return false;
						}
					}
					// reloadConfig is called for the main config, which PlayerDeath reads through
					// getConfig on each kill; the custom stats config is then saved and reloaded.
					// Without killstreakadmin.reload, nothing is sent and the method falls through
					// to return false.
					if(args[0].equalsIgnoreCase("reload")){
						if(player.hasPermission("killstreakadmin.reload")){
							plugin.reloadConfig();
							plugin.saveCustomConfig();
							plugin.reloadCustomConfig();
							player.sendMessage(ChatColor.RED  +logo +  " Config successfully reloaded.");
							return true;
						}
					}else{
						player.sendMessage(ChatColor.RED + logo + " Usage: /ksa reset <player>");
					}
				}else{
					if(player.hasPermission("killstreakadmin.help")){
						player.sendMessage(ChatColor.RED +"KSAdmin commands:");
						player.sendMessage(ChatColor.GREEN + "/ksa reset <player> - Reset Kills/Deaths/KillStreak of a player");
						player.sendMessage(ChatColor.GREEN + "/ksa setkills <player> <kills>- Edit Kills of a player");
						player.sendMessage(ChatColor.GREEN + "/ksa setdeaths <player> <deaths>- Edit Deaths of a player");
						player.sendMessage(ChatColor.GREEN + "/ksa setks <player> <killstreak>- Edit KillStreak of a player");
						player.sendMessage(ChatColor.GREEN + "/ksa reload - Reload the plugin");
					}
				}
			}else{
				player.sendMessage(ChatColor.RED + logo + " You do not have enough permission.");
			}
		}
		// The help list, the usage line, the console refusal and the gate refusal all end here, so
		// those paths return false.
		return false;
	}

}
