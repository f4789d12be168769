// Stand-in for the Bukkit API type.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	final String name;
	final boolean op;
	final PlayerInventory inventory = new PlayerInventory();
	GameMode gameMode = GameMode.SURVIVAL;
	boolean allowFlight;

	public Player(World world, String name, boolean op) {
		super(new Location(world, 0.5, 64, 0.5), EntityType.PLAYER);
		this.name = name;
		this.op = op;
	}

	public String getDisplayName() { return name; }

	public boolean isOp() { return op; }

	public PlayerInventory getInventory() { return inventory; }

	public GameMode getGameMode() { return gameMode; }

	/** As on a server, creative mode allows flight and survival does not. */
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		allowFlight = mode == GameMode.CREATIVE;
	}

	public boolean getAllowFlight() { return allowFlight; }

	public void setAllowFlight(boolean allow) {
		allowFlight = allow;
		Server.print(this + " allow flight " + allow);
	}

	/**
	 * Only prints; Bukkit throws when flying is set true while flight is not allowed.
	 */
	public void setFlying(boolean flying) { Server.print(this + " flying " + flying); }

	public void sendMessage(String message) { Server.print("to " + this + ": " + message); }

	public String toString() { return name; }
}
