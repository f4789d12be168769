// Stand-in for the Bukkit API type.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	Server server;
	File dataFolder;

	/** Called by the server before onEnable. */
	public final void init(Server server, File dataFolder) { this.server = server; this.dataFolder = dataFolder; }

	public Server getServer() { return server; }

	public File getDataFolder() { return dataFolder; }

	public void onEnable() {}

	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/** Copies a resource of the plug-in's jar into its data folder, keeping a file already there unless told to replace it. */
	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		if (file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save " + path, e);
		}
	}
}
