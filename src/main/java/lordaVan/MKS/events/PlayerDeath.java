/*
 * Runs when a player is killed by another player. The victim gets one more death and a streak of
 * 0, the killer gets one more kill and streak point, and the custom config is saved. The killer
 * can be paid through the Vault economy in Main.economy. The new streak is then checked against
 * the "Custom" list and the "Every" interval from the main config, and a match broadcasts
 * KSMessage and runs console commands. Kills in blacklisted worlds and suicides change nothing.
 */
package lordaVan.MKS.events;

import lordaVan.MKS.Main;

import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {

	private Main plugin;
	/**
	 * custom and every are set again from the config on each kill, so a reloaded config takes
	 * effect.
	 */
	boolean custom = true;
	boolean every = true;
	private String logo = "MasterKS »";
	List<Integer> customStreaks = new ArrayList<Integer>();
	List<String> strings = new ArrayList<String>();
	int interval = 0;

	public PlayerDeath(Main pl){
		this.plugin = pl;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event){
		// getKiller is null for deaths without a player killer, which this instanceof check also
		// rejects.
		if(event.getEntity().getKiller() instanceof Player){
			String killed = event.getEntity().getName();
			Player killer = event.getEntity().getKiller();
			Player player = event.getEntity().getPlayer();
			List<String> blworld = plugin.getConfig().getStringList("WorldBlacklist");
			for(String world : blworld){
				// The blacklist is matched against the killer's world, ignoring case.
				if(world.equalsIgnoreCase(killer.getWorld().getName())){
					return;
				}
			}
			// The names are compared ignoring case.
			if(!killer.getName().equalsIgnoreCase(killed)){ //if the player isn't suicide
				List<Player> players = (List<Player>) player.getServer().getOnlinePlayers();
				int deaths = plugin.getCustomConfig().getInt("Players." + killed + ".Deaths");
				deaths++;
				if(plugin.getConfig().getBoolean("KillReward.Enable")){
					// The reward is paid before any stats are written, and a failed transaction
					// only skips the message.
					EconomyResponse r = Main.economy.depositPlayer(killer, plugin.getConfig().getDouble("KillReward.Money"));
					if(r.transactionSuccess()){
						killer.sendMessage(String.format(ChatColor.GREEN + logo + " You were given %s and now have %s", Main.economy.format(r.amount), Main.economy.format(r.balance)));
					}
				}
				plugin.getCustomConfig().set("Players." + killed + ".Deaths", deaths);
				plugin.getCustomConfig().set("Players." + killed + ".KillStreak", 0);
				plugin.saveCustomConfig();
				int kills = plugin.getCustomConfig().getInt("Players." + killer.getName() + ".Kills");
				int ks = plugin.getCustomConfig().getInt("Players." + killer.getName() + ".KillStreak");
				kills++;
				ks++;
				plugin.getCustomConfig().set("Players." + killer.getName() + ".Kills", kills);
				plugin.getCustomConfig().set("Players." + killer.getName() + ".KillStreak", ks);
				plugin.saveCustomConfig();
				interval = plugin.getConfig().getInt("Every");
				every = interval != -1;
				// A -1 anywhere in the Custom list turns off custom streaks, and "Every" set to -1
				// turns off the interval.
				customStreaks = plugin.getConfig().getIntegerList("Custom");
				custom = true;
				for(int i = 0; i<customStreaks.size();i++){
					if(customStreaks.get(i) == -1){
						custom = false;
					}
				}
				if(custom == false){
				}else{
					// Example with Custom [5, 10] and Every 3: a streak of 5 broadcasts and runs
					// CustomCmd.5 here, then 5 % 3 is 2 so the handler returns. A streak of 6
					// skips this loop and triggers the interval block.
					for(int i : customStreaks){
						if(ks == i){
							for(Player p : players){
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("KSMessage").replace("%p", killer.getName()).replace("%ks", ks + "")));
							}
							// A listed streak with no "CustomCmd.<ks>" entry runs no commands;
							// commands are separated by '#', e.g. "a#b" runs a then b.
							String cmd = plugin.getConfig().getString("CustomCmd." + ks);
							String[] commands = cmd == null ? new String[0] : cmd.split("#");
							for(String cmds : commands){
								// A "none" entry ends the whole handler, so later commands and the
								// interval check below do not run; entries before it have already
								// run.
								if(cmds.equalsIgnoreCase("none")){
									return;
								}else{
									// Commands run as the console with %p replaced by the killer's
									// name; %ks is replaced only in the broadcast message.
									Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmds.replace("%p", killer.getName()));
								}
							}
						}
					}
				}
				if(every == false){

				}else{
					// With Every set to 1, every streak triggers. A streak matching both a Custom
					// value and the interval broadcasts KSMessage twice.
					if(ks % interval == 0){
						for(Player p : players){
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("KSMessage").replace("%p", killer.getName()).replace("%ks", ks + "")));
						}
						List<String> cmds = plugin.getConfig().getStringList("KSCommand");
						for(String cmd : cmds){
							if(cmd.equalsIgnoreCase("none")){
								return;
							}else{
								Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%p", killer.getName()));
							}
						}
					}else{
						return;
					}
				}
			}
		}
	}
	
}
