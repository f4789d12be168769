// Stand-in for the Bukkit API type: only what the plug-ins call.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE }
