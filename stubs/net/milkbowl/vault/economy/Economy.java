/* Stand-in for Vault's Economy with an economy plug-in behind it: balances in memory by player name, from 0. */
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * A class here; Vault's Economy is an interface.
 */
public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	/** Adds the amount to the player's balance; a negative amount fails and changes nothing. */
	public EconomyResponse depositPlayer(Player player, double amount) {
		boolean success = amount >= 0;
		double balance = balances.merge(player.getName(), success ? amount : 0, Double::sum);
		return new EconomyResponse(amount, balance, success);
	}

	public String format(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}
}
