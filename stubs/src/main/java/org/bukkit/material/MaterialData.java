// Stand-in for the Bukkit API type.
package org.bukkit.material;

public class MaterialData {
}
