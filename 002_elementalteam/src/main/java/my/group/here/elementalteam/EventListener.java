/*
 * Adds elemental team and king powers on top of normal gameplay by reacting to Bukkit damage,
 * interaction, block-break, consume, move and flight-toggle events. Every decision reads the
 * player's team or king string from plugin.playerData under the key "players.<display name>.Team"
 * or ".King", compared case-insensitively. Movement and flight toggling work as a pair: onMove
 * grants flight on suitable ground, and onFly turns the resulting double-jump into a dash and
 * takes flight away again, so the power returns only after the player next stands on such ground.
 */
package my.group.here.elementalteam;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Dye;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EventListener implements Listener {

	/**
	 * Owning plugin; its playerData holds the team and king entries, keyed by display name, that
	 * every handler reads.
	 */
	private Main plugin;

	public EventListener(Main p) {

		plugin = p;
		// Registers itself on construction, so creating the listener is all that is needed to make
		// its handlers active.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);

	}

	/**
	 * Only player attackers matter; friendly fire between same-team players is cancelled, and a
	 * FireTeam attacker ignites any other target.
	 */
	@EventHandler
	public void onDamageByEntityEvent(EntityDamageByEntityEvent evt) {

		if (evt.getDamager() instanceof Player) {

			Player damager = (Player) evt.getDamager();

			if (!(evt.getEntity() instanceof Player)) {

				if (plugin.playerData.getString("players." + damager.getDisplayName() + ".Team").equalsIgnoreCase("FireTeam")) {

					// 120 ticks of burning, which is six seconds at the server's 20 ticks per
					// second.
					evt.getEntity().setFireTicks(120);

				}

			}

			else {

				Player damaged = (Player) evt.getEntity();

				// Same team here means the two Team strings match ignoring case; such hits are
				// cancelled, so FireTeam members also never ignite each other.
				if (plugin.playerData.getString("players." + damager.getDisplayName() + ".Team").equalsIgnoreCase(plugin.playerData.getString("players." + damaged.getDisplayName() + ".Team"))) {

					evt.setCancelled(true);

				}

				else {

					if (plugin.playerData.getString("players." + damager.getDisplayName() + ".Team").equalsIgnoreCase("FireTeam")) {

						damaged.setFireTicks(120);

					}

				}

			}

		}

	}

	/**
	 * Cancels one damage cause per team or king, chosen by an else-if chain: a WindTeam or
	 * WaterTeam player never reaches the King checks, so for example a WindTeam player whose King
	 * is "fire" still takes fire damage.
	 */
	@EventHandler
	public void onDamageEvent(EntityDamageEvent evt) {

		if (evt.getEntity() instanceof Player) {

			Player player = (Player) evt.getEntity();

			//Team Attributes

			if (plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WindTeam")) {

				// The cause is matched by its enum name, so this cancels only fall damage.
				if (evt.getCause().toString().equalsIgnoreCase("FALL")) {

					evt.setCancelled(true);

				}

			}

			else if (plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WaterTeam")) {

				if (evt.getCause().toString().equalsIgnoreCase("DROWNING")) {

					evt.setCancelled(true);

				}

			}
			//King Attributes
			
			else if (plugin.playerData.getString("players." + player.getDisplayName() + ".King").equalsIgnoreCase("fire")) {

				// Both fire causes are covered: standing in fire and the burning that lingers
				// afterwards.
				if (evt.getCause().toString().equalsIgnoreCase("FIRE_TICK") || evt.getCause().toString().equalsIgnoreCase("FIRE") ) {

					evt.setCancelled(true);

				}

			}
			
			else if (plugin.playerData.getString("players." + player.getDisplayName() + ".King").equalsIgnoreCase("earth")) {

				if (evt.getCause().toString().equalsIgnoreCase("SUFFOCATION")) {

					evt.setCancelled(true);

				}

			}

		}

	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent evt) {

		// Abilities by click type: feather dash for the wind king; water drinking, blue-dye
		// flooding, flint sandfall and blaze-powder fire for the other kings; and instant breaking
		// of soft blocks for the earth king.
		if (evt.getAction() == Action.RIGHT_CLICK_AIR) {

			if (evt.getItem() != null && evt.getItem().getType() == Material.FEATHER && plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("wind")) {

				// The look direction is scaled by 5 and its height forced to 1, giving a strong
				// forward launch with a fixed upward lift; one feather is consumed per use.
				evt.getPlayer().setVelocity(evt.getPlayer().getLocation().getDirection().multiply(5).setY(1));
				evt.getPlayer().getLocation().getWorld().playSound(evt.getPlayer().getLocation(), Sound.ENDERDRAGON_WINGS, 2, -5);
				evt.getPlayer().getInventory().removeItem(new ItemStack(Material.FEATHER, 1));

			}

		}

		else if (evt.getAction() == Action.RIGHT_CLICK_BLOCK) {

			if (plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("water")) {

				// Right-clicking a block with stationary water directly above it counts as
				// drinking, unless a glass bottle is held so normal bottle filling is left alone;
				// it gives Regeneration II for 100 ticks.
				if ((evt.getItem() == null || !evt.getItem().getType().equals(Material.GLASS_BOTTLE)) && evt.getClickedBlock().getLocation().add(0, 1, 0).getBlock().getType().equals(Material.STATIONARY_WATER)) {

					evt.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 1));
					evt.getPlayer().sendMessage("You drink some water");

				}

				if (evt.getItem() != null && evt.getItem().getData() instanceof Dye) {

					if (((Dye) evt.getItem().getData()).getColor().equals(DyeColor.BLUE)) {

						int amount = evt.getItem().getAmount();
						// Targets are entities within 9 blocks horizontally and 4 vertically of
						// the player.
						List<Entity> nearby = evt.getPlayer().getNearbyEntities(9, 4, 9);
						
						if (nearby.size() != 0) {

							// Keeps only living entities, so the dye cost matches the targets hit
							Iterator<Entity> it = nearby.iterator();

							while (it.hasNext()) {

								Entity e = it.next();
								
								if (e instanceof LivingEntity) {

									for (int i = 0; i < 3; i++) {

										// Fills the entity's own block and the two above it with
										// water, covering a standing mob's full height.
										e.getLocation().add(0, i, 0).getBlock().setType(Material.WATER);

									}

								}
								
								else {
									
									it.remove();
									
								}

							}

						}

						// One dye is charged per living target, e.g. holding 5 dye with 3 targets
						// leaves 2, while 5 or more targets use up the stack and it becomes a
						// single dirt item.
						if (amount - nearby.size() > 0) {

							evt.getItem().setAmount(amount - nearby.size());

						}

						else {

							evt.getItem().setAmount(1);
							evt.getItem().setType(Material.DIRT);

						}

					}

				}

			}

			if (evt.getItem() != null) {

				if (evt.getItem().getType() == Material.FEATHER && plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("wind")) {

					evt.getPlayer().setVelocity(evt.getPlayer().getLocation().getDirection().multiply(5).setY(1));
					evt.getPlayer().getLocation().getWorld().playSound(evt.getPlayer().getLocation(), Sound.ENDERDRAGON_WINGS, 2, -5);
					evt.getPlayer().getInventory().removeItem(new ItemStack(Material.FEATHER, 1));

				}

				if (plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("earth") && evt.getItem().getType() == Material.FLINT) {

					// Builds a 9 by 9 slab two blocks thick, centred on the player at 100 and 101
					// blocks above their feet, where nothing holds the sand up.
					for (int i = 0; i < 2; i++) {

						for (int j = 0; j < 9; j++) {

							for (int k = 0; k < 9; k++) {

								evt.getPlayer().getLocation().add(j - 4, i + 100, k - 4).getBlock().setType(Material.SAND);

							}

						}

					}

					evt.getPlayer().getInventory().removeItem(new ItemStack(Material.FLINT, 1));

				}

				if (plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("fire") && evt.getItem().getType() == Material.BLAZE_POWDER) {

					for (int i = 0; i < 9; i++) {

						for (int j = 0; j < 9; j++) {
							
							for (int y = 0; y < 3; y++) {
								
								// For each column of the 9 by 9 area, scans from the feet up to
								// two blocks above and sets only the first air block to fire; the
								// break moves on to the next column.
								if (evt.getPlayer().getLocation().add(i - 4, y, j - 4).getBlock().getType() == Material.AIR) {
									
									evt.getPlayer().getLocation().add(i - 4, y, j - 4).getBlock().setType(Material.FIRE);
									
									break;
									
								}
								
							}
							
						}

					}

					evt.getPlayer().getInventory().removeItem(new ItemStack(Material.BLAZE_POWDER, 1));
					return;

				}

			}

		}

		else if (evt.getAction() == Action.LEFT_CLICK_BLOCK) {

			if (plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".King").equalsIgnoreCase("earth")) {

				// Compares type names ignoring case, so only dirt, grass, stone, cobblestone, sand
				// and gravel qualify.
				if (evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.DIRT.toString()) || evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.GRASS.toString()) || evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.STONE.toString()) || evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.COBBLESTONE.toString()) || evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.SAND.toString()) || evt.getClickedBlock().getType().toString().equalsIgnoreCase(Material.GRAVEL.toString())) {

					// Holding any of the four swords stops the instant break, so the earth king
					// can still fight while hitting these blocks; an empty hand or any other item
					// breaks the block at once.
					if (evt.getItem() == null || evt.getItem().getType() != Material.DIAMOND_SWORD && evt.getItem().getType() != Material.IRON_SWORD && evt.getItem().getType() != Material.STONE_SWORD && evt.getItem().getType() != Material.WOOD_SWORD) {

						evt.getClickedBlock().breakNaturally();
						evt.getPlayer().getLocation().getWorld().playSound(evt.getPlayer().getLocation(), Sound.ITEM_BREAK, 1, -5);

					}

				}

			}

		}

	}
	
	/**
	 * Gives EarthTeam extra smelted drops from ores; breaks another handler has already cancelled
	 * are skipped.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onBreakBlock(BlockBreakEvent evt) {
		
		if (plugin.playerData.getString("players." + evt.getPlayer().getDisplayName() + ".Team").equalsIgnoreCase("EarthTeam")) {
			
			Block block = evt.getBlock();
			
			Random rand = new Random();
			
			if (block.getType().equals(Material.COAL_ORE)) {
				
				// Random.nextInt(n) + 1 yields 1 to n, so coal drops 1 to 4, gold and iron 1 to 3,
				// diamond and emerald 1 to 2.
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.COAL, rand.nextInt(4) + 1));
				
			}
			
			else if (block.getType().equals(Material.GOLD_ORE)) {
				
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.GOLD_INGOT, rand.nextInt(3) + 1));
				
			}
			
			else if (block.getType().equals(Material.IRON_ORE)) {
				
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.IRON_INGOT, rand.nextInt(3) + 1));
				
			}
			
			else if (block.getType().equals(Material.DIAMOND_ORE)) {
				
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.DIAMOND, rand.nextInt(2) + 1));
				
			}
			
			else if (block.getType().equals(Material.EMERALD_ORE)) {
				
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.EMERALD, rand.nextInt(2) + 1));
				
			}
			
			else if (block.getType().equals(Material.QUARTZ_ORE)) {
				
				// Quartz uses nextInt(5) + 3, yielding 3 to 7.
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(Material.QUARTZ, rand.nextInt(5) + 3));
				
			}
			
			else {
				
				// Blocks that are not one of these ores break normally.
				return;
				
			}
			
			// Cancelling the event stops the normal break, and the block is then removed through
			// breakNaturally with an empty-hand tool, so the custom drop above stands in for the
			// usual one.
			evt.setCancelled(true);
			evt.getBlock().breakNaturally(new ItemStack(Material.AIR));
			
		}
		
	}
	
	@EventHandler
	public void onPlayerConsume(PlayerItemConsumeEvent evt) {
		
		if (evt.getItem().getType().equals(Material.POTION)) {
		
			evt.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 100, 0));
		
		}
		
	}
	
	@EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Reads the block directly below the player's feet.
        Material underBlock = event.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
 
        if (player.getGameMode() != GameMode.CREATIVE && underBlock != Material.AIR){
        	
        	// WindTeam is granted flight on any solid non-water ground, WaterTeam only when
        	// standing on water; creative players and players above air are left unchanged.
        	boolean wind = plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WindTeam") && underBlock != Material.WATER && underBlock != Material.STATIONARY_WATER && underBlock != Material.WATER_BUCKET;
        	
        	boolean water = plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WaterTeam") && (underBlock == Material.WATER || underBlock == Material.STATIONARY_WATER || underBlock == Material.WATER_BUCKET);
        	
        	if (wind || water) {
        	
        		event.getPlayer().setAllowFlight(true);
	        
        	}
        	
            
        }
    }
	
	@EventHandler
    public void onFly(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();
 
        // Outside creative, every flight toggle is cancelled and flight removed, so it acts as a
        // one-shot dash that onMove must grant again.
        if (player.getGameMode() != GameMode.CREATIVE){
        	
            event.setCancelled(true);
            player.setAllowFlight(false);
            player.setFlying(false);
            
            if (plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WaterTeam")) {
            	
            	if (plugin.playerData.getString("players." + player.getDisplayName() + ".King").equalsIgnoreCase("water")) {
            	
            		// Only horizontal movement is kept by forcing Y to 0; the water king dashes at
            		// twice the look direction, other WaterTeam players at once.
            		player.setVelocity(player.getLocation().getDirection().multiply(2).setY(0));
            		player.getLocation().getWorld().playSound(player.getLocation(), Sound.WATER, 1.5F, -5);
            		
            	}
            	
            	else {
            		
            		player.setVelocity(player.getLocation().getDirection().multiply(1).setY(0));
            		player.getLocation().getWorld().playSound(player.getLocation(), Sound.WATER, 1, -5);
            		
            	}
            	
            }
            
            else if (plugin.playerData.getString("players." + player.getDisplayName() + ".Team").equalsIgnoreCase("WindTeam")) {
        		
            	// WindTeam gets a short hop: half the look direction forward with a fixed 0.4
            	// upward push.
            	player.setVelocity(player.getLocation().getDirection().multiply(0.5).setY(0.4));
            	player.getLocation().getWorld().playSound(player.getLocation(), Sound.BAT_TAKEOFF, 0.5F, -7);
            	
        	}
            
        }
    }

}
