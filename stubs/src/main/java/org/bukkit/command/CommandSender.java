// Stand-in for the Bukkit API type.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean isOp();
}
