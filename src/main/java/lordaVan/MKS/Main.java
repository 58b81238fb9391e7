/*
 * Enables the plug-in: copies the default config.yml when none exists, loads players.yml into one
 * in-memory configuration, hands this instance to both command executors and both listeners, and
 * looks up the Vault economy. Those classes read and change player stats through getCustomConfig
 * and persist them with saveCustomConfig, while reloadCustomConfig discards any unsaved changes by
 * re-reading the file.
 */
package lordaVan.MKS;

import java.io.File;
import java.io.IOException;

import lordaVan.MKS.commands.KillStreak;
import lordaVan.MKS.commands.KillStreakAdmin;
import lordaVan.MKS.events.JoinEvent;
import lordaVan.MKS.events.PlayerDeath;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plug-in start: writes the default config.yml, loads the players' data file (the custom config,
 * players.yml), registers the commands and listeners and takes Vault's economy.
 */
public class Main extends JavaPlugin {

	/**
	 * Static so other classes reach it without this instance; it stays null when no Economy
	 * provider is registered.
	 */
	public static Economy economy = null;
	private File customConfigFile;
	private FileConfiguration customConfig;

	@Override
	public void onEnable(){
		saveDefaultConfig();
		// The file must be set before reloadCustomConfig, which reads it.
		customConfigFile = new File(getDataFolder(), "players.yml");
		reloadCustomConfig();
		getCommand("killstreak").setExecutor(new KillStreak(this));
		getCommand("ksa").setExecutor(new KillStreakAdmin(this));
		getServer().getPluginManager().registerEvents(new JoinEvent(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
		economy = getServer().getServicesManager().load(Economy.class);
	}

	public FileConfiguration getCustomConfig(){
		return customConfig;
	}

	public void reloadCustomConfig(){
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}

	public void saveCustomConfig(){
		try{
			customConfig.save(customConfigFile);
		}catch(IOException e){
			e.printStackTrace();
		}
	}

}
