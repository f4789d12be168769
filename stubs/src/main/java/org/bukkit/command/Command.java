// Stand-in for the Bukkit API type.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command of a plugin.yml, found by its name or an alias. */
public class Command {
	final String name;
	public final String usage;
	public final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) { this.name = name; this.usage = usage; this.plugin = plugin; }

	public String getName() { return name; }
}
