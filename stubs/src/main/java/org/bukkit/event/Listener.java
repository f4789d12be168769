// Stand-in for the Bukkit API type.
package org.bukkit.event;

public interface Listener {
}
