/*
 * Loads the SecretWarp plugin into the stub Server and compares everything it prints to standard
 * output with the expected text. run builds the server on its first call, which enables the
 * plugin, and keeps that server for later calls in the same test. edit changes config.yml on disk
 * by plain text replacement, so a test sends /sw reload before it expects the change.
 */
package me.Calmezo.SecretWarp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecretWarpTest {
	/**
	 * These are replies as a player sees them, following the player's name. NO.substring(4) cuts
	 * the 4-character " <- " to give the console form, and AT is the teleport line for a warp at
	 * world 10.5 64 -3.
	 */
	static final String NO = " <- [SecretWarp] \u00a7c You do not have permission to perform this command!\n", AT = " is now at world 10.5 64.0 -3.0\n",
			GONE = " <- [SecretWarp] This SecretWarp does not exists!\n";
	@TempDir
	Path plugins;
	Server server;

	// returns what the lines print
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		if (server == null) {
			server = new Server(getClass().getClassLoader(), plugins.toFile());
		}
		for (String line : lines) {
			server.run(line);
		}
		System.setOut(out);
		return printed.toString(UTF_8);
	}

	String edit(String from, String to) throws Exception {
		Path config = plugins.resolve("SecretWarp/config.yml");
		// writeString returns the path, so the file just written is read back; edit("", "") only
		// reads it.
		return Files.readString(Files.writeString(config, Files.readString(config).replace(from, to)));
	}

	@Test
	void enable() throws Exception {
		run();
		String config = edit(" SecretWarp was loaded", " is up");
		assertTrue(config.startsWith("# Config.yml of SecretWarp") && config.contains("pluginname") && config.contains("warpdeleted"));
		// Clearing server makes the next run enable the plugin afresh, which prints the edited
		// message before stop disables it.
		server = null;
		assertEquals("[SecretWarp]  is up\n[SecretWarp]  SecretWarp was unloaded\n", run("stop"));
	}

	@Test
	void sw() throws Exception {
		run("join Op w 0 0 0 sw.reload", "join Eve w 0 0 0");
		assertTrue(run("/SecretWarp").startsWith("[SecretWarp] A Plugin by"));
		edit("[SecretWarp] ", "[SW] ");
		assertEquals("Op <- [SW] config.yml (re)loaded successfully\nOp <- /sw [reload]\nEve" + NO.replace("SecretWarp", "SW"), run("Op /sw reload", "Op /sw x", "Eve /sw reload"));
	}

	@Test
	void setswarp() throws Exception {
		run("join Op world 10.5 64 -3 sw.create", "join Eve w 0 0 0");
		// The console holds every permission yet is still refused, and its refusal has no name in
		// front.
		assertEquals("Op <- [SecretWarp] SecretWarp created successfully!\nOp <- /setswarp <name> <permission>\nEve" + NO + NO.substring(4), run("Op /setswarp home sw.warp.home", "Op /setswarp home", "Eve /setswarp home p", "/setswarp home p"));
		assertTrue(edit("", "").contains("home:\n    world: world\n    x: 10.5\n    y: 64.0\n    z: -3.0\n    perm: sw.warp.home\n"));
	}

	@Test
	void swarp() throws Exception {
		run("join Op world 10.5 64 -3 sw.create", "Op /setswarp home sw.warp.home", "join Alex nether 0 70 0 sw.warp.home", "join All w 0 0 0 sw.warp.*", "join Eve w 0 0 0");
		assertEquals("Alex" + AT + "Alex <- [SecretWarp] You were teleported to SecretWarp home !\n", run("Alex /swarp home"));
		edit("You were teleported to SecretWarp ", "NONE");
		run("/sw reload");
		// After the edit the teleport reply is no longer sent, and the sw.warp.* wildcard lets All
		// through.
		assertEquals("All" + AT + "Eve" + NO, run("All /swarp home", "Eve /swarp home"));
		edit("world: world", "world: ''");
		run("/sw reload");
		// An empty world counts as a missing warp, while Eve gets the refusal rather than the
		// missing-warp reply.
		assertEquals("All" + GONE + "All" + GONE + "Eve" + NO + "Eve <- /swarp <name>\n" + NO.substring(4), run("All /swarp home", "All /swarp x", "Eve /swarp x", "Eve /swarp", "/swarp home"));
	}

	@Test
	void delswarp() throws Exception {
		run("join Op w 1 2 3 sw.create", "Op /setswarp home sw.warp.home", "join All w 0 0 0 sw.warp.*");
		assertEquals("All" + NO + "[SecretWarp] SecretWarp deleted successfully!\nOp <- [SecretWarp] SecretWarp deleted successfully!\nAll" + GONE, run("All /delswarp home", "/delswarp home", "Op /delswarp home", "All /swarp home"));
		// Deleting keeps the entry, reset to 'NULL' and zeros, and deleting again still reports
		// success.
		assertTrue(edit("", "").contains("home:\n    world: 'NULL'\n    x: 0\n    y: 0\n    z: 0\n    perm: 'NULL'\n"));
	}
}
