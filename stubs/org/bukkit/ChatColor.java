/* Stand-in for Bukkit's ChatColor: the colours the plug-in uses, written as '§' and a code. */
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GREEN('a'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Uppercase codes stay untranslated, unlike Bukkit.
		return text.replaceAll(altColorChar + "([0-9a-fk-or])", "§$1");
	}

	public static String stripColor(String text) {
		return text.replaceAll("§.", "");
	}
}
