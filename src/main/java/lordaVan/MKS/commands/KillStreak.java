/*
 * Shows the kill, death and killstreak counts stored under "Players.<name>" in the plugin's custom
 * config. With no argument it shows the sender's own counts. With a name argument it shows that
 * player's counts, but only if the sender has killstreak.otherplayer. Only players can run it, and
 * arguments beyond the first are ignored.
 */
package lordaVan.MKS.commands;

import lordaVan.MKS.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillStreak implements CommandExecutor {

	private Main plugin;
	private String logo = "MasterKS »";

	public KillStreak(Main pl){
		this.plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmnd, String label, String[] args) {
		// Returning false here and on the other refusals also lets Bukkit send the command's usage
		// text from plugin.yml, if one is defined.
		if(!(cs instanceof Player)){ //if sender is console
			cs.sendMessage("You can't execute this command.");
			return false;
		}
		Player player = (Player)cs;
		if(args.length >= 1){
			if(player.hasPermission("killstreak.otherplayer")){
				// This acts as an existence check for the player's entry, and the name is used
				// exactly as typed.
				String test = plugin.getCustomConfig().getString("Players." + args[0]);
				if(test != null){
					int kills = plugin.getCustomConfig().getInt("Players." + args[0] + ".Kills");
					int deaths = plugin.getCustomConfig().getInt("Players." + args[0] + ".Deaths");
					int ks = plugin.getCustomConfig().getInt("Players." + args[0] + ".KillStreak");
					player.sendMessage(ChatColor.RED + logo + " " + ChatColor.GREEN + args[0] + "'s stats");
					player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "Kills: " + ChatColor.RED + kills);
					player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "Deaths: " + ChatColor.RED + deaths);
					player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "KillStreak: " + ChatColor.RED + ks);
				}else{
					player.sendMessage(ChatColor.RED + logo + ChatColor.GREEN + " This player does not exist.");
					return false;
				}
			}else{
				player.sendMessage(ChatColor.GREEN + logo + ChatColor.RED + " You do not have enough permission.");
				return false;
			}
		}else{
			// Missing keys read as 0, so a sender with no entry yet sees all zeros rather than an
			// error.
			int kills = plugin.getCustomConfig().getInt("Players." + player.getName() + ".Kills");
			int deaths = plugin.getCustomConfig().getInt("Players." + player.getName() + ".Deaths");
			int ks = plugin.getCustomConfig().getInt("Players." + player.getName() + ".KillStreak");
			player.sendMessage(ChatColor.RED + logo + " " + ChatColor.GREEN + player.getName() + "'s stats");
			player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "Kills: " + ChatColor.RED + kills);
			player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "Deaths: " + ChatColor.RED + deaths);
			player.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "» " + ChatColor.GREEN + "KillStreak: " + ChatColor.RED + ks);
			return true;
		}
		return true;
	}

}
