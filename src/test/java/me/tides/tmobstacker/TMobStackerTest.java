package me.tides.tmobstacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Console;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test runs console lines through the server stand-in, which loads TLib and TMobStacker from the classpath.
 */
public class TMobStackerTest {
	private static final String STEVE = "player Steve world 0 64 -2 0 0";
	@Rule
	public TemporaryFolder server = new TemporaryFolder();

	private Path config() {
		return server.getRoot().toPath().resolve("plugins/TMobStacker/config.yml");
	}

	/** Runs the lines and returns what the console printed; "config: A => B" edits config.yml there. */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			Console.run(server.getRoot(), new BufferedReader(new StringReader(String.join("\n", lines))) {
				@Override
				public String readLine() throws IOException {
					String line = super.readLine();
					if (line == null || !line.startsWith("config: "))
						return line;
					String[] edit = line.substring(8).replace("\\n", "\n").split(" => ", -1);
					Files.write(config(), new String(Files.readAllBytes(config()), StandardCharsets.UTF_8).replace(edit[0], edit[1])
							.getBytes(StandardCharsets.UTF_8));
					return readLine();
				}
			});
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	private static int count(String out, String text) {
		return out.split(text, -1).length - 1;
	}

	@Test
	public void startWritesTheDefaultsAndReadsAnEditedValueBack() throws Exception {
		String out = run("stop");
		assertTrue(out.indexOf("Enabling TLib") < out.indexOf("TMobStacker Initialized"));
		assertTrue(out.contains("TMobStacker Disabled"));
		String written = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
		assertTrue(written.startsWith("# MobStacker\n# Config\n"));
		assertTrue(written.contains("# How far mobs have to be to stack\nstacking-distance: 2\n"));
		assertTrue(written.contains("misc:\n  allow-blaze-drop: false\n  stack-babies: false\n"));
		assertTrue(Files.readAllLines(config().resolveSibling("permissions.yml")).contains("  removeinradius: msr.command-rin"));
		assertTrue(Files.readAllLines(config().resolveSibling("settings.yml")).contains("# DO NOT EDIT"));

		String edited = written.replace("'&f%type% &e%amt%x'", "'%type% x%amt%'");
		Files.write(config(), edited.getBytes(StandardCharsets.UTF_8));
		assertTrue(run("spawn ZOMBIE world 0 64 0", "spawn ZOMBIE world 1 64 0", "tick 20", "list").contains("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE x2\n"));
		assertEquals(edited, new String(Files.readAllBytes(config()), StandardCharsets.UTF_8));
	}

	@Test
	public void nearbyMobsOfOneTypeStackEverySecond() throws Exception {
		String out = run("spawn ZOMBIE world 0 64 0", "spawn ZOMBIE world 1 64 0", "spawn ZOMBIE world 0 64 1", "tick 19", "list", "tick 1", "list");
		assertEquals(3 + 1, count(out, " ZOMBIE world "));
		assertTrue(out.endsWith("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE 3x\n" + out.substring(out.indexOf("Disabling"))));
	}

	@Test
	public void stackingFollowsTheConfig() throws Exception {
		String[] out = run("player Steve world 0 64 -100 0 0", "perm Steve msr.reload",
				"config: - PIG\\n => ", "config: max-stack-size: 12 => max-stack-size: 2",
				"config: multiply-on-drop: true => multiply-on-drop: false", "as Steve msr reload",
				"spawn COW world_nether 0 64 0", "spawn COW world_nether 1 64 0",
				"spawn PIG world 10 64 0", "spawn PIG world 11 64 0",
				"spawn ZOMBIE world 20 64 0", "spawn ZOMBIE world 25 64 0",
				"spawn SKELETON world 40 64 0", "spawn SKELETON world 41 64 0", "spawn SKELETON world 40 64 1",
				"spawn COW world 30 64 0", "spawn COW world 31 64 0 baby", "tick 20", "list", "kill 8 BONE 2",
				"config: stack-babies: false => stack-babies: true", "as Steve msr reload", "tick 20", "list").split("> Config Reloaded!");
		assertEquals(1, count(out[1], " 2x\n"));
		assertTrue(out[1].contains("SKELETON world 40.0 64.0 0.0 SKELETON 2x"));
		assertEquals(2 + 2 + 2 + 1 + 2 + 1, count(out[1], " -\n"));
		assertTrue(out[1].contains("drops:\nBONE x2\n"));
		assertTrue(out[2].contains("COW world 30.0 64.0 0.0 COW 2x"));
	}

	@Test
	public void aStackDropsItsDropsTimesItsCount() throws Exception {
		String out = run("spawn ZOMBIE world 0 64 0", "spawn ZOMBIE world 1 64 0", "spawn ZOMBIE world 0 64 1",
				"spawn ZOMBIE world 20 64 0", "tick 20", "kill 1 BONE 2 ROTTEN_FLESH 1", "kill 4 BONE 2");
		assertTrue(out.contains("drops:\nBONE x6\nROTTEN_FLESH x3\ndrops:\nBONE x2\n"));
	}

	@Test
	public void helpListsTheFourCommands() throws Exception {
		String out = run(STEVE, "as Steve msr");
		assertTrue(out.contains("[Steve] Mob Stacker\n[Steve] /msr reload (hover: Reloads the config.; click: /msr reload)\n"));
		assertEquals(4, count(out, "\\[Steve\\] /msr .* \\(hover: "));
	}

	@Test
	public void stackAddsToTheMobInSight() throws Exception {
		String out = run("spawn ZOMBIE world 0 64 0", STEVE, "perm Steve msr.command-stack", "as Steve msr stack 3", "list",
				"as Steve msr stack", "list");
		assertTrue(out.contains("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE 4x"));
		assertTrue(out.contains("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE 5x"));
	}

	@Test
	public void removeTakesFromTheStackInSight() throws Exception {
		String out = run("spawn ZOMBIE world 0 64 0", STEVE, "perm Steve msr.command-stack", "perm Steve msr.command-removestack",
				"as Steve msr stack 4", "as Steve msr remove 2", "list", "as Steve msr remove", "list", "as Steve msr remove", "list");
		assertTrue(out.contains("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE 3x"));
		assertTrue(out.contains("1 ZOMBIE world 0.0 64.0 0.0 ZOMBIE 2x"));
		assertTrue(out.contains("1 ZOMBIE world 0.0 64.0 0.0 -\n"));
	}

	@Test
	public void removeInRadiusRemovesEveryStackInIt() throws Exception {
		String out = run("spawn SPIDER world 0 64 0", "spawn ZOMBIE world 2 64 0", "spawn ZOMBIE world 2 64 1",
				"spawn SKELETON world -2 64 0", "spawn SKELETON world -2 64 1", "spawn SKELETON world 10 64 0",
				"spawn SKELETON world 10 64 1", "tick 20", STEVE, "perm Steve msr.command-rin", "as Steve msr rin 1", "list");
		assertTrue(out.contains("Removed 2 stacked mobs within radius of 3"));
		assertFalse(out.contains("ZOMBIE world"));
		assertTrue(out.contains("1 SPIDER world 0.0 64.0 0.0 -\n6 SKELETON world 10.0 64.0 0.0 SKELETON 2x\n"));
	}

	@Test
	public void reloadUsesTheEditedConfig() throws Exception {
		String out = run(STEVE, "perm Steve msr.reload", "spawn ZOMBIE world 0 64 0", "spawn ZOMBIE world 5 64 0", "tick 20",
				"config: stacking-distance: 2 => stacking-distance: 6", "config: '&f%type% &e%amt%x' => '%amt% of %type%'",
				"as Steve msr reload", "tick 20", "list");
		assertTrue(out.contains("[Steve] MobStacker > Config Reloaded!"));
		assertTrue(out.contains("2 ZOMBIE world 0.0 64.0 0.0 2 of ZOMBIE\n"));
	}

	@Test
	public void tabCompletesTheFirstArgument() throws Exception {
		assertTrue(run(STEVE, "tab Steve msr").contains("\nstack remove reload removeinradius\n"));
	}

	@Test
	public void commandsRefuseHarmlessMistakes() throws Exception {
		String out = run(STEVE, "spawn ZOMBIE world 0 64 0", "as Steve msr stack", "as Steve msr remove", "as Steve msr rin",
				"as Steve msr reload", "perm Steve msr.command-removestack", "perm Steve msr.command-rin", "as Steve msr remove",
				"as Steve msr rin", "player Steve world 0 64 -2 180 0", "perm Steve msr.command-stack", "as Steve msr stack", "msr reload");
		assertEquals(4, count(out, "INSUFFICIENT PERMISSIONS!"));
		assertTrue(out.contains("There are no entities in sight that are stacked."));
		assertTrue(out.contains("There are no stacked mobs within specified radius."));
		assertTrue(out.contains("Failed to find any entities in sight."));
		assertTrue(out.contains("[CONSOLE] MobStacker > Only players can use this command.\n"));
	}
}
