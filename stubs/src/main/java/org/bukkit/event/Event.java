// Stand-in for the Bukkit API type.
package org.bukkit.event;

/** Every event here can be cancelled. */
public abstract class Event {
	boolean cancelled;

	public boolean isCancelled() { return cancelled; }

	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
