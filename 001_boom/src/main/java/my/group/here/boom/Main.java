/*
 * Gives server operators punishment commands that act on another online player: explosions, fire,
 * lightning, mob spawns, falling projectiles, knockback, block traps and dumping the inventory.
 * onEnable registers the plugin with the server's plugin manager. onCommand receives the plugin's
 * commands, resolves the first argument to an online player through findPlayer, then picks the
 * effect by command name. The fail command uses isEmpty and itemStackDrop to scatter the target's
 * items above them. Feedback goes to the sender as chat messages, and false is returned when no
 * branch handled the command.
 */
package my.group.here.boom;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener
{
	public final static Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable()
	{
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
	}
	
	public void onDisable()
	{
		
	}
	
	/**
	 * Scans online players in order and returns the first whose display name equals playerName
	 * exactly, case included. Returns null when no one matches, so a player whose display name
	 * differs from the typed name is not found.
	 */
	public Player findPlayer(String playerName)
	{
		Player[] gente = Bukkit.getServer().getOnlinePlayers();
		for (int i = 0; i < gente.length; i++)
		{
			if (playerName.equals(gente[i].getDisplayName()))
			{
				return gente[i];
			}
		}
		return null;
	}
	
	/**
	 * Drops each non-null stack as a naturally scattered item two blocks above the player's
	 * current location; null entries are skipped.
	 */
	public void itemStackDrop(ItemStack[] is, Player player)
	{
		for (int i = 0;i < is.length;i++)
		{
			if (is[i] != null)
			{
				player.getWorld().dropItemNaturally(player.getLocation().add(0,2,0), is[i]);
			}
		}
	}
		
	/**
	 * Returns true when every entry is null, including for a zero-length array; the first non-null
	 * entry ends the scan with false.
	 */
	public boolean isEmpty(ItemStack[] array) 
	{
		for(int i = 0; i < array.length; i++) 
		{
	        if(array[i]!=null) 
	        {
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * The aps help listing is checked first and needs only an op sender. Every other command needs
	 * at least one argument, and with none the method returns false.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, String label, final String[] args)
	{
		if(cmd.getName().equals("aps")  && sender.isOp())
		{
			sender.sendMessage("AdminPunishmentSet commands:");
			sender.sendMessage("/apshelp");
			sender.sendMessage("/boom <player>");
			sender.sendMessage("/fire <player>");
			sender.sendMessage("/slay <player>");
			sender.sendMessage("/zap <player>");
			sender.sendMessage("/nuke <player>");
			sender.sendMessage("/ubernuke <player>");
			sender.sendMessage("/anvil <player>");
			sender.sendMessage("/fail <player>");
			sender.sendMessage("/scare <player>");
			sender.sendMessage("/arrowrain <player>");
			sender.sendMessage("/meteor <player>");
			sender.sendMessage("/napalm <player>");
			sender.sendMessage("/nuke <player>");
			sender.sendMessage("/horde <player>");
			sender.sendMessage("/push <player>");
			sender.sendMessage("/trap <player>");
			sender.sendMessage("/web <player>");
			return true;
		}
		// The target is looked up once, before the permission checks, so both the punishment
		// branch and the error branch below can use it; with no arguments it stays null.
		Player player = args.length > 0 ? findPlayer(args[0]) : null;
		if (args.length > 0)
		{
			// Ops and dead players are never targeted. A non-op sender naming a valid target
			// matches none of the else checks and is told so after them.
			if (sender.isOp() && player != null && !player.isOp() && !player.isDead())
			{
				if (cmd.getName().equalsIgnoreCase("boom"))
				{
					// Power 1.5 with fire disabled, a small blast next to nuke (15, fire on) and
					// ubernuke (50, fire on).
					player.getWorld().createExplosion(player.getLocation(), 1.5f, false);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("nuke"))
				{
					player.getWorld().createExplosion(player.getLocation(), 15f, true);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.EXPLODE, 5f, 0f);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("ubernuke"))
				{

					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.LEVEL_UP, 4f, 10f);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.EXPLODE, 8f, -5f);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.EXPLODE, 8f, 0f);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.EXPLODE, 8f, 5f);
					player.getWorld().createExplosion(player.getLocation(), 50f, true);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.AMBIENCE_THUNDER, 6.5f, -7f);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("fire"))
				{
					player.setFireTicks(120);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("slay"))
				{
					player.setHealth(0.0);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("zap"))
				{
					player.getWorld().strikeLightning(player.getLocation());
					player.getWorld().strikeLightningEffect(player.getLocation());
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("scare"))
				{
					final Random rnd = new Random();
					// nextInt(5) yields 0 to 4, so pitch is one of -5 to -1; for example a draw of
					// 2 gives -3. The same pitch is used for all four sounds.
					final float pitch = rnd.nextInt(5) - 5;
					
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.GHAST_SCREAM, 5f, pitch);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.GHAST_SCREAM2, 5f, pitch);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.ENDERMAN_SCREAM, 3f, pitch);
					player.getWorld().playSound(player.getLocation(), org.bukkit.Sound.FIRE, 3f, pitch);
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("horde"))
				{
					// Each of the six passes spawns a zombie, and passes 1 and 2 also spawn a
					// skeleton. That makes six zombies and two skeletons, all at the target's
					// position.
					for (int i = 0; i < 6; i++)
					{
						if (i == 1 || i == 2)
						{ 
							player.getWorld().spawnEntity(player.getLocation(), EntityType.SKELETON);
						}
						
						player.getWorld().spawnEntity(player.getLocation(), EntityType.ZOMBIE);
							
					}
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("arrowrain"))
				{
					// Each of the 24 by 24 cells spawns two arrows 50 blocks up, 1152 in all. The
					// first grid spans offsets -12 to 11 in steps of one. The second uses doubled
					// offsets and spans -12 to 34 in steps of two; for example i = 23 gives
					// 2*23-12 = 34.
					for (int i=0; i < 24; i++)
					{
						for (int j=0; j < 24; j++)
						{
							player.getWorld().spawnEntity(player.getLocation().add(i-12,50,j-12), EntityType.ARROW);
							player.getWorld().spawnEntity(player.getLocation().add(2*i-12,50,2*j-12), EntityType.ARROW);
						}
					}
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("napalm"))
				{
					// Spawns 400 small fireballs, one per block in a 20 by 20 square from offset
					// -10 to 9, 50 blocks above the target.
					for (int i=0; i < 20; i++)
					{
						for (int j=0; j < 20; j++)
						{
							player.getWorld().spawnEntity(player.getLocation().add(i-10,50,j-10).setDirection(new Vector(0, 0, 0)), EntityType.SMALL_FIREBALL);
						}
					}
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("meteor"))
				{
					// Spawns 100 fireballs 30 blocks up, spaced two blocks apart from offset -10
					// to 8 on both horizontal axes.
					for (int i=0; i < 10; i++)
					{
						for (int j=0; j < 10; j++)
						{
							player.getWorld().spawnEntity(player.getLocation().add(2*i-10,30,2*j-10).setDirection(new Vector(0, 0, 0)), EntityType.FIREBALL);
						}
					}
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("push"))
				{
					// Multiplying the facing direction by -10 throws the player backward from
					// where they look. setY(8) then replaces the vertical part, so the upward
					// speed is the same whatever the player's pitch.
					player.setVelocity(player.getLocation().getDirection().multiply(-10).setY(8));
				    player.getLocation().getWorld().playSound(player.getLocation(), org.bukkit.Sound.PISTON_EXTEND, 2.0f, -2.0f);
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("anvil"))
				{
					// Places six anvil blocks 70 blocks above the target, at scattered offsets
					// within two blocks horizontally.
					player.getLocation().add(0,70,0).getBlock().setType(org.bukkit.Material.ANVIL);
					player.getLocation().add(1,70,2).getBlock().setType(org.bukkit.Material.ANVIL);
					player.getLocation().add(2,70,-1).getBlock().setType(org.bukkit.Material.ANVIL);
					player.getLocation().add(-2,70,1).getBlock().setType(org.bukkit.Material.ANVIL);
					player.getLocation().add(0,70,-2).getBlock().setType(org.bukkit.Material.ANVIL);
					player.getLocation().add(-1,70,-1).getBlock().setType(org.bukkit.Material.ANVIL);
					
					return true;
				}		
				else if (cmd.getName().equalsIgnoreCase("trap"))
				{
					// Bedrock goes below the feet, above the head at y+2, and on the four sides at
					// foot level.
					player.getLocation().add(0,-1,0).getBlock().setType(org.bukkit.Material.BEDROCK);
					player.getLocation().add(0,2,0).getBlock().setType(org.bukkit.Material.BEDROCK);
					player.getLocation().add(1,0,0).getBlock().setType(org.bukkit.Material.BEDROCK);
					player.getLocation().add(-1,0,0).getBlock().setType(org.bukkit.Material.BEDROCK);
					player.getLocation().add(0,0,1).getBlock().setType(org.bukkit.Material.BEDROCK);
					player.getLocation().add(0,0,-1).getBlock().setType(org.bukkit.Material.BEDROCK);		
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("web"))
				{
					// Fills a 3 by 3 by 3 cube with cobweb, with x and z offsets of -1 to 1 around
					// the player and heights 0 to 2 from the feet upward.
					for(int i=0;i<3;i++)
					{
						for(int j=0;j<3;j++)
						{
							for(int k=0;k<3;k++)
							{
								player.getLocation().add(j-1,i,k-1).getBlock().setType(org.bukkit.Material.WEB);
							}
						}
					}
					
					return true;
				}
				else if (cmd.getName().equalsIgnoreCase("fail"))   // drop the whole inventory and armor above the player
				{
					// The inventory is read once into inventoryStack, before clear(), and that
					// array is what itemStackDrop later drops.
					PlayerInventory pi = player.getInventory();
					ItemStack[] inventoryStack = pi.getContents();
						
					// When every slot is null, both clearing and dropping are skipped.
					if(!isEmpty(inventoryStack))
					{
						player.getInventory().clear();
						itemStackDrop(inventoryStack, player);
					}
				    // Each non-null armor piece is dropped two blocks above the player, then all
				    // four armor slots are set to null.
				    if(pi.getHelmet()!=null)player.getWorld().dropItemNaturally(player.getLocation().add(0,2,0), pi.getHelmet());
				    if(pi.getChestplate()!=null)player.getWorld().dropItemNaturally(player.getLocation().add(0,2,0), pi.getChestplate());
				    if(pi.getLeggings()!=null)player.getWorld().dropItemNaturally(player.getLocation().add(0,2,0), pi.getLeggings());
				    if(pi.getBoots()!=null)player.getWorld().dropItemNaturally(player.getLocation().add(0,2,0), pi.getBoots());
				    pi.setArmorContents(new ItemStack[4]);
				    
					return true;
				}
			}
			else
			{
				// Checked first so the isOp and isDead calls below never run on a null target.
				if(player == null)
				{
					sender.sendMessage("Player not found");
					return true;
				}
				if(player.isOp())
				{
					sender.sendMessage("Target player is op");
					return true;
				}
				if(player.isDead())
				{
					sender.sendMessage("Too late, the player is already dead. I'm sorry :'(");
					return true;
				}
				// Reached only when the target exists, is not op and is alive, which means the
				// sender is not op.
				sender.sendMessage("You don't have permission to use this command");
				return true;
			}
		}
		
		// Also reached when an op names a valid target but the command matches none of the names
		// above.
		return false; 
	}
}
