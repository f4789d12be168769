/*
 * Checks the elemental team listener. run writes a fixed player table to playerData.yml, joins all
 * seven players in the scripted host, replays hits, hurts, clicks, breaks, moves and flight
 * toggles, and returns the printed trace for matching. Because the data file is rewritten before
 * every start, each run begins from the same table. start on its own serves the first-start test,
 * which uses a separate folder.
 */
package my.group.here.elementalteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class EventListenerTest {

	/**
	 * Ash's team is spelled fireteam, and Drift is a WindTeam player with King fire. The tests
	 * expect Pyro's hits to spare Ash while Ash still takes fire damage, and expect Drift to burn.
	 */
	static final String PLAYERS = "players:\n  Pyro: {Team: FireTeam, King: fire}\n  Ash: {Team: fireteam, King: none}\n  Aqua: {Team: WaterTeam, King: water}\n"
			+ "  Wave: {Team: WaterTeam, King: none}\n  Gale: {Team: WindTeam, King: wind}\n  Drift: {Team: WindTeam, King: fire}\n  Rocky: {Team: EarthTeam, King: earth}\n";
	static final String AT = " at 0.5 64.0 0.5";

	static String start(File dir, String input) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(dir, new String[] { "target/classes" }, new BufferedReader(new StringReader(input)), new PrintStream(out, true));
		return out.toString();
	}

	/** Starts the host with the players of PLAYERS in playerData.yml, all joined, and gives what it printed. */
	static String run(String... lines) throws Exception {
		File data = new File("target/host/plugins/ElementalTeam/playerData.yml");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), PLAYERS.getBytes());
		// The replace turns each "  Name: {...}" line into "join Name" and drops the header, so
		// all seven players join, none as op, before the script runs. The trailing newline of
		// PLAYERS keeps the last join on its own line.
		return start(new File("target/host"), PLAYERS.replaceAll("(?m)^  (\\w+):.*$", "join $1").replace("players:\n", "") + String.join("\n", lines));
	}

	static int count(String out, String part) {
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void firstStartWritesTheDefaultPlayerData() throws Exception {
		File data = new File("target/fresh/plugins/ElementalTeam/playerData.yml");
		// The file is deleted so that onEnable has to copy the bundled default; the only print is
		// then the load line.
		data.delete();
		assertEquals("loaded ElementalTeam 1.0\n", start(new File("target/fresh"), ""));
		assertEquals(new String(Files.readAllBytes(new File("target/classes/playerData.yml").toPath())), new String(Files.readAllBytes(data.toPath())));
	}

	@Test
	public void fireTeamBurnsAndTeammatesTakeNoDamage() throws Exception {
		String out = run("Pyro hit ZOMBIE", "Pyro hit Aqua", "Pyro hit Ash", "Aqua hit ZOMBIE", "Aqua hit Wave");
		// Pyro sets the zombie and Aqua on fire. Pyro hitting Ash and Aqua hitting Wave are
		// cancelled with no burn, and the count rules out any other burn.
		assertTrue(out.contains("spawned ZOMBIE" + AT + "\nZOMBIE fire ticks 120\nAqua fire ticks 120\ncancelled EntityDamageByEntityEvent\nspawned ZOMBIE" + AT
				+ "\ncancelled EntityDamageByEntityEvent\n"));
		assertEquals(2, count(out, "fire ticks"));
	}

	/** Team checks come before King checks, so Drift, a WindTeam fire King, burns. */
	@Test
	public void protections() throws Exception {
		String[] cancelled = { "Gale hurt FALL", "Aqua hurt DROWNING", "Pyro hurt FIRE", "Pyro hurt FIRE_TICK", "Rocky hurt SUFFOCATION" };
		String[] not = { "Rocky hurt FALL", "Gale hurt DROWNING", "Drift hurt FIRE", "Ash hurt FIRE", "Pyro hurt SUFFOCATION" };
		// Each line gets a fresh run. Each pair differs only in who is hurt: the owning team is
		// protected from its element, and others are not.
		for (String line : cancelled) assertTrue(line, run(line).contains("cancelled EntityDamageEvent"));
		for (String line : not) assertFalse(line, run(line).contains("cancelled"));
	}

	@Test
	public void windKingFeatherLaunches() throws Exception {
		String out = run("Gale give FEATHER 3", "Gale click RIGHT_CLICK_AIR", "Gale inv", "Gale click RIGHT_CLICK_BLOCK 0 63 0", "Drift give FEATHER", "Drift click RIGHT_CLICK_AIR", "Gale inv");
		String launch = "Gale velocity 0.0 1.0 5.0\nsound ENDERDRAGON_WINGS" + AT + " volume 2.0 pitch -5.0\n";
		// The air click and the block click each launch Gale and each uses one feather, 3 to 2 to
		// 1. Drift, who is not a wind King, gets no launch, so there are two velocities in all.
		assertTrue(out.contains(launch + "Gale slots [0: 2 FEATHER]") && out.contains(launch + "Gale slots [0: 1 FEATHER]"));
		assertEquals(2, count(out, "velocity"));
	}

	@Test
	public void waterKingDrinksUnlessHoldingABottle() throws Exception {
		String out = run("set 0 64 0 STATIONARY_WATER", "Aqua click RIGHT_CLICK_BLOCK 0 63 0", "Wave click RIGHT_CLICK_BLOCK 0 63 0", "Aqua give GLASS_BOTTLE",
				"Aqua click RIGHT_CLICK_BLOCK 0 63 0");
		// Only Aqua's first click heals, made with an empty hand and water one above the clicked
		// block. Wave's click and the bottle-holding Aqua's click print nothing after it.
		assertEquals("Aqua potion REGENERATION amplifier 1 for 100 ticks\nto Aqua: You drink some water\n", out.substring(out.indexOf("Aqua potion")));
	}

	@Test
	public void waterKingBlueDyeFloodsLivingEntities() throws Exception {
		// Aqua moves to x 100.5 so the zombies spawned at Aqua are away from the others at 0.5.
		// Dye damage 4 is BLUE in DyeColor order, and an arrow is not a living entity.
		String out = run("Aqua move 100.5 64 0.5", "Aqua give INK_SACK 5 4", "Aqua hit ZOMBIE", "Aqua hit ZOMBIE", "Aqua hit ARROW", "Aqua click RIGHT_CLICK_BLOCK 0 63 0", "Aqua inv",
				"Aqua hit ZOMBIE", "Aqua click RIGHT_CLICK_BLOCK 0 63 0", "Aqua inv");
		String water = "block 100 64 0 set to WATER\nblock 100 65 0 set to WATER\nblock 100 66 0 set to WATER\n";
		assertTrue(out.contains(water + water + "Aqua slots [0: 3 INK_SACK:4]"));
		assertTrue(out.contains(water + water + water + "Aqua slots [0: 1 DIRT"));
	}

	@Test
	public void earthKingFlintDropsSand() throws Exception {
		String out = run("Rocky give FLINT 2", "Rocky click RIGHT_CLICK_BLOCK 0 63 0", "Rocky inv");
		// 162 is a 9 by 9 square, with x and z from -4 to 4, laid at both heights 164 and 165, a
		// hundred above Rocky; one flint is used.
		assertEquals(162, count(out, "set to SAND"));
		assertTrue(out.contains("block -4 164 -4 set to SAND\n") && out.contains("block 4 165 4 set to SAND\nRocky slots [0: 1 FLINT]"));
	}

	@Test
	public void fireKingBlazePowderLightsTheLowestAir() throws Exception {
		String out = run("set 0 64 0 STONE", "set 1 64 1 STONE", "set 1 65 1 STONE", "set 1 66 1 STONE", "Pyro give BLAZE_POWDER", "Pyro click RIGHT_CLICK_BLOCK 0 63 0", "Pyro inv");
		// There are 81 columns from -4 to 4, less one. Column 0 0 burns at 65, above its stone,
		// while column 1 1, stone from 64 to 66, is expected to get no fire.
		assertEquals(80, count(out, "set to FIRE"));
		assertTrue(out.contains("block -4 64 -4 set to FIRE\n") && out.contains("block 0 65 0 set to FIRE\n") && out.endsWith("Pyro slots [] armour [null, null, null, null]\n"));
	}

	@Test
	public void earthKingBreaksSoftBlocksUnlessHoldingASword() throws Exception {
		String out = run("set 1 64 0 DIRT", "set 2 64 0 GRAVEL", "set 3 64 0 BEDROCK", "Rocky click LEFT_CLICK_BLOCK 1 64 0", "Rocky click LEFT_CLICK_BLOCK 3 64 0",
				"Rocky give IRON_SWORD", "Rocky click LEFT_CLICK_BLOCK 2 64 0");
		// Only the dirt breaks, dropping at the corner 1.0 64.0 0.0 because Block locations are
		// whole numbers. The bedrock and the gravel hit with a sword print nothing.
		assertEquals("block 1 64 0 set to AIR\ndropped 1 DIRT at 1.0 64.0 0.0\nsound ITEM_BREAK" + AT + " volume 1.0 pitch -5.0\n", out.substring(out.indexOf("block")));
	}

	@Test
	public void earthTeamGetsBonusOre() throws Exception {
		String out = run("set 0 63 0 COAL_ORE", "set 1 63 0 COAL_ORE", "set 2 63 0 COAL_ORE", "Rocky break 0 63 0", "Pyro break 1 63 0",
				"Rocky break 2 63 0 cancelled");
		// Rocky's break drops 1 to 4 coal, clears the block and is cancelled. Pyro's break goes
		// ahead and the host drops the ore. The pre-cancelled break prints only its cancellation.
		assertTrue(out, out.matches("(?s).*\ndropped [1-4] COAL at 0.0 63.0 0.0\nblock 0 63 0 set to AIR\ncancelled BlockBreakEvent\n"
				+ "block 1 63 0 set to AIR\ndropped 1 COAL_ORE at 1.0 63.0 0.0\ncancelled BlockBreakEvent\n"));
	}

	@Test
	public void potionsRegenerate() throws Exception {
		assertTrue(run("Pyro give POTION", "Pyro consume").endsWith("Pyro potion REGENERATION amplifier 0 for 100 ticks\n"));
	}

	@Test
	public void doubleJump() throws Exception {
		String out = run("set 0 63 0 GRASS", "set 5 63 0 STATIONARY_WATER", "Gale move 0.5 64 0.5", "Gale fly", "Gale fly", "Gale move 5.5 64 0.5", "Aqua move 0.5 64 0.5",
				"Aqua move 5.5 64 0.5", "Aqua fly", "Wave move 5.5 64 0.5", "Wave fly");
		String dash = " allow flight false\n%1$s flying false\n%1$s velocity %2$s\nsound %3$s at %4$s volume %5$s pitch %6$s\ncancelled PlayerToggleFlightEvent\n";
		assertTrue(out.contains("Gale allow flight true\nGale" + String.format(dash, "Gale", "0.0 0.4 0.5", "BAT_TAKEOFF", "0.5 64.0 0.5", "0.5", "-7.0") + "Gale may not fly\n"
				+ "Aqua allow flight true\nAqua" + String.format(dash, "Aqua", "0.0 0.0 2.0", "WATER", "5.5 64.0 0.5", "1.5", "-5.0")
				+ "Wave allow flight true\nWave" + String.format(dash, "Wave", "0.0 0.0 1.0", "WATER", "5.5 64.0 0.5", "1.0", "-5.0")));
		// Creative mode allows flight in the host, so the toggle goes through with no dash and
		// nothing printed after loading.
		assertTrue(run("set 0 63 0 GRASS", "Gale mode CREATIVE", "Gale move 0.5 64 0.5", "Gale fly").endsWith("ElementalTeam 1.0\nGale flying true\n"));
	}
}
