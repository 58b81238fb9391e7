/*
 * Makes sure a joining player has Deaths, Kills and KillStreak keys under "Players.<name>" in the
 * custom config. A missing key reads as 0 and is written as 0, which creates the entry that
 * KillStreak and the admin reset look for. A stored 0 is rewritten unchanged, nonzero values are
 * left alone, and each write saves separately.
 */
package lordaVan.MKS.events;

import lordaVan.MKS.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	private Main plugin;

	public JoinEvent(Main pl){
		this.plugin = pl;
	}

	@EventHandler
	public void onJoinEvent(PlayerJoinEvent e){
		Player player = e.getPlayer();
		int deaths = plugin.getCustomConfig().getInt("Players." + player.getName() + ".Deaths");
		int kills = plugin.getCustomConfig().getInt("Players." +  player.getName() + ".Kills");
		int ks = plugin.getCustomConfig().getInt("Players." +  player.getName() + ".KillStreak");
		if(deaths == 0){
			plugin.getCustomConfig().set("Players." + player.getName() + ".Deaths", 0);
			plugin.saveCustomConfig();
		}
		if(kills == 0){
			plugin.getCustomConfig().set("Players." +  player.getName() + ".Kills",0 );
			plugin.saveCustomConfig();
		}
		if(ks == 0){
			plugin.getCustomConfig().set("Players." +  player.getName() + ".KillStreak",0 );
			plugin.saveCustomConfig();
		}
	}

}
