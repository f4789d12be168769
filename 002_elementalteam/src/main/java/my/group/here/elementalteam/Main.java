/*
 * Reads playerData.yml from the data folder into playerData, first copying the bundled default
 * there if no file exists, then hands this plug-in to a new EventListener.
 */
package my.group.here.elementalteam;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	// Each player's Team and King, read by EventListener.
	public YamlConfiguration playerData;
	
	public void onEnable()
	{
		File file = new File(getDataFolder(), "playerData.yml");
		if (!file.exists())
		{
			saveResource("playerData.yml", false);
		}
		playerData = YamlConfiguration.loadConfiguration(file);
		new EventListener(this);
	}
	
	public void onDisable()
	{
		
	}
}
