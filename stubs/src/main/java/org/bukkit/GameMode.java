// Stand-in for the Bukkit API type.
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE }
