// Stand-in for a game server and the Bukkit Server type: it loads the plug-ins named on its command
// line, holds one world and its players, runs the console lines read from standard input and prints
// what the plug-ins make happen (see README.md). No physics, ticks, terrain or damage.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static PrintStream out = System.out;
	final World world = new World();
	final PluginManager pluginManager = new PluginManager();
	final List<JavaPlugin> plugins = new ArrayList<>();
	final Map<String, Command> commands = new HashMap<>();
	/** The console as a command sender: an op, whose messages are printed. */
	static final CommandSender CONSOLE = new CommandSender() {
		public void sendMessage(String message) { print("to console: " + message); }

		public boolean isOp() { return true; }
	};

	public static void main(String[] args) throws Exception {
		run(new File("."), args, new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	/** Loads each plug-in (a jar or a classes folder) with its data folder under dir/plugins, then runs the console. */
	public static void run(File dir, String[] pluginFiles, BufferedReader console, PrintStream printTo) throws Exception {
		out = printTo;
		// Each run replaces the static server, unlike Bukkit.setServer, which throws once a server
		// is set.
		Server server = Bukkit.server = new Server();
		for (String file : pluginFiles) server.load(new File(file), dir);
		for (String line; (line = console.readLine()) != null;) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			try {
				server.console(line.trim().split(" +"));
			} catch (Exception e) {
				print("error: " + e);
			}
		}
		for (JavaPlugin plugin : server.plugins) plugin.onDisable();
	}

	public static void print(String line) { out.println(line); }

	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (Entity e : world.entities) if (e instanceof Player) online.add((Player) e);
		return online.toArray(new Player[0]);
	}

	public PluginManager getPluginManager() { return pluginManager; }

	@SuppressWarnings("unchecked")
	void load(File file, File dir) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> yml;
		// A folder or jar without plugin.yml fails here with a NullPointerException, and name,
		// main and version go unchecked. Bukkit instead rejects such a plug-in with an
		// InvalidDescriptionException.
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(dir, "plugins/" + name));
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", new HashMap<>());
		for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
			Command command = new Command(c.getKey(), (String) c.getValue().get("usage"), plugin);
			commands.put(c.getKey(), command);
			for (Object alias : (List<Object>) c.getValue().getOrDefault("aliases", new ArrayList<>())) commands.put((String) alias, command);
		}
		plugins.add(plugin);
		// Each plug-in is enabled as soon as it loads, before the next one loads, unlike Bukkit,
		// which loads all plug-ins first and then enables them.
		plugin.onEnable();
		print("loaded " + name + " " + yml.get("version"));
	}

	Player player(String name) {
		for (Player p : getOnlinePlayers()) if (p.getDisplayName().equals(name)) return p;
		return null;
	}

	Block block(String[] w, int from) {
		return new Block(world, Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
	}

	/** Calls the event's handlers; prints and gives whether one cancelled it. */
	boolean call(Event event) throws IllegalAccessException {
		pluginManager.callEvent(event);
		if (event.isCancelled()) print("cancelled " + event.getClass().getSimpleName());
		return event.isCancelled();
	}

	/** Runs the command w[1] for the sender, with the words after it as arguments. */
	void command(CommandSender sender, String[] w) {
		String label = w[1].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) print("Unknown command " + label);
		else if (!command.plugin.onCommand(sender, command, label, Arrays.copyOfRange(w, 2, w.length))) sender.sendMessage(command.usage.replace("<command>", label));
	}

	void console(String[] w) throws Exception {
		if (w[0].equals("console")) {
			command(CONSOLE, w);
			return;
		}
		if (w[0].equals("join")) {
			world.entities.add(new Player(world, w[1], w.length > 2 && w[2].equals("op")));
			return;
		}
		if (w[0].equals("set")) {
			world.blocks.put(block(w, 1).toString(), Material.valueOf(w[4]));
			return;
		}
		Player p = player(w[0]);
		if (p == null) throw new IllegalArgumentException(w[0] + " is not online");
		PlayerInventory inventory = p.getInventory();
		ItemStack hand = inventory.getItemInHand();
		String verb = w[1];
		if (verb.startsWith("/")) {
			command(p, w);
		} else if (verb.equals("move")) {
			Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			p.teleport(to.setDirection(w.length > 7 ? new Vector(Double.parseDouble(w[5]), Double.parseDouble(w[6]), Double.parseDouble(w[7])) : p.getLocation().getDirection()));
			call(new PlayerMoveEvent(p));
		} else if (verb.equals("give")) {
			inventory.addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? Short.parseShort(w[4]) : 0));
		} else if (verb.equals("wear")) {
			ItemStack[] armour = new ItemStack[4];
			for (int i = 0; i < 4; i++) armour[i] = new ItemStack(Material.valueOf(w[i + 2]));
			inventory.setArmorContents(armour);
		} else if (verb.equals("mode")) {
			p.setGameMode(GameMode.valueOf(w[2]));
		} else if (verb.equals("click")) {
			call(new PlayerInteractEvent(p, Action.valueOf(w[2]), hand, w.length > 5 ? block(w, 3) : null));
		} else if (verb.equals("break")) {
			Block block = block(w, 2);
			BlockBreakEvent event = new BlockBreakEvent(block, p);
			event.setCancelled(w.length > 5);
			if (!call(event)) block.breakNaturally(hand);
		} else if (verb.equals("hit")) {
			Entity target = player(w[2]);
			if (target == null) target = world.spawnEntity(p.getLocation(), EntityType.valueOf(w[2]));
			call(new EntityDamageByEntityEvent(p, target, DamageCause.ENTITY_ATTACK));
		} else if (verb.equals("hurt")) {
			call(new EntityDamageEvent(p, DamageCause.valueOf(w[2])));
		} else if (verb.equals("consume")) {
			call(new PlayerItemConsumeEvent(p, hand));
		} else if (verb.equals("fly")) {
			if (!p.getAllowFlight()) print(p + " may not fly");
			else if (!call(new PlayerToggleFlightEvent(p))) p.setFlying(true);
		} else if (verb.equals("inv")) {
			List<String> items = new ArrayList<>();
			ItemStack[] slots = inventory.getContents();
			for (int i = 0; i < slots.length; i++) if (slots[i] != null) items.add(i + ": " + slots[i]);
			print(p + " slots " + items + " armour " + Arrays.toString(inventory.getArmorContents()));
		} else {
			throw new IllegalArgumentException("unknown line: " + String.join(" ", w));
		}
	}
}
