/*
 * Drives the plug-in built into target/classes through the scripted host and checks what it
 * prints. Each test hands script lines to run, which puts joins for the op Steve and the plain
 * player Alex in front, feeds everything as console input and returns all printed text. count
 * tallies literal matches in that text. The checks compare exact substrings, so the order of the
 * prints and the float formatting, such as 1.5 or 0.0, both matter.
 */
package my.group.here.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.junit.Test;

public class MainTest
{
	/**
	 * Players join at 0.5 64 0.5 in the host's Player constructor, so every effect aimed at Alex
	 * prints this position.
	 */
	static final String AT = " at 0.5 64.0 0.5";
	
	/** Starts the host on this module's classes with the op Steve and the player Alex, and gives what it printed. */
	static String run(String... lines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String input = "join Steve op\njoin Alex\n" + String.join("\n", lines);
		// target/host becomes the data folder and target/classes the plug-in location, so the main
		// classes and plugin.yml must be built before these tests run.
		Server.run(new File("target/host"), new String[] { "target/classes" }, new BufferedReader(new StringReader(input)), new PrintStream(out, true));
		return out.toString();
	}
	
	static int count(String out, String part)
	{
		// Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts, and quoting makes the dots literal; "a b a" split on "a" gives three pieces, so
		// two matches.
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
	
	@Test
	public void helpListsTheCommandsToOpsOnly() throws Exception
	{
		String out = run("Steve /apshelp", "Alex /aps");
		assertTrue(out.contains("to Steve: AdminPunishmentSet commands:\nto Steve: /apshelp\nto Steve: /boom <player>\n"));
		assertTrue(out.contains("to Steve: /web <player>\nto Alex: /aps\n"));
	}
	
	@Test
	public void explosions() throws Exception
	{
		// The console sender is an op, so /boom from Steve and from the console both give the
		// plain power 1.5 explosion, hence the count of two.
		String out = run("Steve /boom Alex", "console /boom Alex", "Steve /nuke Alex", "Steve /ubernuke Alex");
		assertEquals(2, count(out, "explosion" + AT + " power 1.5 fire false\n"));
		assertTrue(out.contains("explosion" + AT + " power 15.0 fire true\nsound EXPLODE" + AT + " volume 5.0 pitch 0.0\n"));
		assertTrue(out.contains("sound LEVEL_UP" + AT + " volume 4.0 pitch 10.0\nsound EXPLODE" + AT + " volume 8.0 pitch -5.0\nsound EXPLODE" + AT
				+ " volume 8.0 pitch 0.0\nsound EXPLODE" + AT + " volume 8.0 pitch 5.0\nexplosion" + AT + " power 50.0 fire true\nsound AMBIENCE_THUNDER" + AT));
	}
	
	@Test
	public void fireSlayAndZap() throws Exception
	{
		String out = run("Steve /fire Alex", "Steve /zap Alex", "Steve /slay Alex");
		assertTrue(out.contains("Alex fire ticks 120\nlightning strike" + AT + "\nlightning effect" + AT + "\nAlex health 0.0\n"));
	}
	
	@Test
	public void scareSharesOnePitch() throws Exception
	{
		String out = run("Steve /scare Alex");
		String sound = "sound %s" + AT + " volume %s pitch %s\n";
		String pitch = "(-[1-5]\\.0)";
		// Group 1 captures the first scream's pitch, a whole number from -1 to -5, and each \1
		// demands that same pitch for the next three sounds; (?s) lets the outer .* cross
		// newlines.
		String pattern = String.format(sound + sound + sound + sound, "GHAST_SCREAM", "5.0", pitch, "GHAST_SCREAM2", "5.0", "\\1", "ENDERMAN_SCREAM", "3.0", "\\1", "FIRE", "3.0", "\\1");
		assertTrue(out, out.matches("(?s).*" + pattern + ".*"));
	}
	
	@Test
	public void spawns() throws Exception
	{
		String out = run("Steve /horde Alex", "Steve /arrowrain Alex", "Steve /napalm Alex", "Steve /meteor Alex");
		assertEquals(6, count(out, "spawned ZOMBIE" + AT));
		assertEquals(2, count(out, "spawned SKELETON" + AT));
		assertEquals(1152, count(out, "spawned ARROW at "));
		assertTrue(out.contains("spawned ARROW at -11.5 114.0 -11.5\n") && out.contains("spawned ARROW at 11.5 114.0 11.5\n") && out.contains("spawned ARROW at 34.5 114.0 34.5\n"));
		assertEquals(400, count(out, "spawned SMALL_FIREBALL at "));
		assertTrue(out.contains("spawned SMALL_FIREBALL at -9.5 114.0 -9.5\n") && out.contains("spawned SMALL_FIREBALL at 9.5 114.0 9.5\n"));
		assertEquals(100, count(out, "spawned FIREBALL at "));
		assertTrue(out.contains("spawned FIREBALL at -9.5 94.0 -9.5\n") && out.contains("spawned FIREBALL at 8.5 94.0 8.5\n"));
	}
	
	@Test
	public void pushSendsBackAndUp() throws Exception
	{
		// Alex faces +z, the host Location's default direction, so a z velocity of -10 sends Alex
		// backwards while 8 lifts.
		assertTrue(run("Steve /push Alex").contains("Alex velocity 0.0 8.0 -10.0\nsound PISTON_EXTEND" + AT + " volume 2.0 pitch -2.0\n"));
	}
	
	@Test
	public void blocks() throws Exception
	{
		String out = run("Steve /anvil Alex", "Steve /trap Alex", "Steve /web Alex");
		for (String at : new String[] { "0 134 0", "1 134 2", "2 134 -1", "-2 134 1", "0 134 -2", "-1 134 -1" })
		{
			assertTrue(out.contains("block " + at + " set to ANVIL\n"));
		}
		// The bedrock boxes in the blocks at 64 and 65 that Alex stands in: a floor at 63, a roof
		// at 66 and four sides at 64.
		for (String at : new String[] { "0 63 0", "0 66 0", "1 64 0", "-1 64 0", "0 64 1", "0 64 -1" })
		{
			assertTrue(out.contains("block " + at + " set to BEDROCK\n"));
		}
		// Twenty-seven webs fill the 3 by 3 by 3 cube from -1 to 1 on x and z and from 64 to 66 on
		// y; the check after this one looks at two opposite corners.
		assertEquals(27, count(out, "set to WEB"));
		assertTrue(out.contains("block -1 64 -1 set to WEB\n") && out.contains("block 1 66 1 set to WEB\n"));
	}
	
	@Test
	public void failDropsInventoryAndArmour() throws Exception
	{
		String out = run("Alex give DIRT 5", "Alex give FEATHER 2", "Alex wear IRON_HELMET IRON_CHESTPLATE IRON_LEGGINGS IRON_BOOTS", "Steve /fail Alex", "Alex inv");
		String at = " at 0.5 66.0 0.5\n";
		assertTrue(out.contains("dropped 5 DIRT" + at + "dropped 2 FEATHER" + at + "dropped 1 IRON_HELMET" + at + "dropped 1 IRON_CHESTPLATE" + at
				+ "dropped 1 IRON_LEGGINGS" + at + "dropped 1 IRON_BOOTS" + at + "Alex slots [] armour [null, null, null, null]\n"));
	}
	
	@Test
	public void targetChecks() throws Exception
	{
		// Bob is joined so that Alex has a non-op target. The expected replies come in order:
		// unknown name, op target, missing argument giving the usage, non-op sender, then a target
		// that has already been slain.
		String out = run("join Bob", "Steve /boom Nobody", "Steve /boom Steve", "Steve /boom", "Alex /boom Bob", "Steve /slay Alex", "Steve /boom Alex");
		assertTrue(out.contains("to Steve: Player not found\nto Steve: Target player is op\nto Steve: /boom <player>\nto Alex: You don't have permission to use this command\nAlex health 0.0\n"
				+ "to Steve: Too late, the player is already dead. I'm sorry :'(\n"));
		assertFalse(out.contains("explosion"));
	}
}
