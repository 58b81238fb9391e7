/* Stand-in for Bukkit's PluginCommand: a command from plugin.yml with its usage and executor. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor and, when it returns false, sends the sender the usage, as Bukkit does. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no permission test runs first.
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}
}
