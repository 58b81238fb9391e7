/*
 * Drives the plug-in end to end through Server, feeding it console lines and checking what is
 * printed and what lands in players.yml. Each test gets a fresh temporary root, so config.yml and
 * players.yml start absent. Calling start again in one test reuses that root, so saved stats carry
 * over while config.yml is rewritten.
 */
package lordaVan.MKS;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server, as a user's server loads it from plugin.yml. */
class MainTest {
	/**
	 * Alice holds the permission to view other players' stats and Bob holds none; both join the
	 * world named world.
	 */
	private static final String PLAYERS = "join Alice world killstreak.otherplayer\njoin Bob world\n";
	private static final String ADMIN = "join Admin world killstreakadmin.help killstreakadmin.reset killstreakadmin.setkills"
			+ " killstreakadmin.setdeaths killstreakadmin.setkillstreak killstreakadmin.reload\n";

	@TempDir
	File root;
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/** Starts the server, with the shipped config.yml edited as editConfig does, if edits are given. */
	private void start(String... edits) throws Exception {
		// Without edits no config.yml exists yet, so onEnable's saveDefaultConfig copies the
		// shipped one.
		if (edits.length > 0) {
			editConfig(edits);
		}
		// Redirected before the server is built so messages printed during onEnable are captured
		// too; autoflush keeps out complete when run reads it.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(root);
	}

	/** Writes the shipped config.yml into the data folder with each pair of texts given replaced. */
	private void editConfig(String... edits) throws Exception {
		// The folder name must match the name in plugin.yml, from which Server builds the data
		// folder.
		Path config = root.toPath().resolve("plugins/MasterKS/config.yml");
		String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
		// Edits come in old and new pairs, so an odd count throws at edits[i + 1]; replace changes
		// every occurrence and does nothing when the old text is absent.
		for (int i = 0; i < edits.length; i += 2) {
			text = text.replace(edits[i], edits[i + 1]);
		}
		Files.createDirectories(config.getParent());
		Files.writeString(config, text);
	}

	/** Runs console lines and returns what they printed. */
	private String run(String lines) {
		out.reset();
		// Server.console catches exceptions and prints their traces to System.out, so a failure
		// shows up in the returned text instead of failing here.
		lines.lines().forEach(server::console);
		return out.toString(UTF_8);
	}

	private int stat(String path) {
		// Reads the file afresh, so it sees only what the plug-in saved; -99 marks a missing key,
		// telling a reset player apart from a stored 0.
		return YamlConfiguration.loadConfiguration(new File(root, "plugins/MasterKS/players.yml")).getInt("Players." + path, -99);
	}

	private String kills(int count) {
		return "kill Alice Bob\n".repeat(count);
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	@Test
	void startWritesTheDefaultConfigAndRegistersTheCommands() throws Exception {
		start();
		assertTrue(new File(root, "plugins/MasterKS/config.yml").isFile());
		assertEquals("[console] You can't perform this command.\n[console] /ksa [reset|setkills|setdeaths|setks|reload]\n", run("console /ksa"));
	}

	@Test
	void joinWritesZeroStatsAndKeepsOthers() throws Exception {
		start();
		// Joining again after Alice's kill must keep her 1 kill rather than write zeros over it.
		run(PLAYERS + kills(1) + PLAYERS);
		assertEquals(1, stat("Alice.Kills"));
		assertEquals(0, stat("Alice.Deaths"));
		assertEquals(0, stat("Bob.KillStreak"));
	}

	@Test
	void killCountsAndEndsTheVictimsStreak() throws Exception {
		start();
		// Two kills by Alice, then Bob kills her: Alice ends with 2 kills, 1 death and streak 0;
		// Bob with 2 deaths and streak 1.
		run(PLAYERS + kills(2) + "kill Bob Alice");
		assertEquals(2, stat("Alice.Kills"));
		assertEquals(0, stat("Alice.KillStreak"));
		assertEquals(1, stat("Alice.Deaths"));
		assertEquals(2, stat("Bob.Deaths"));
		assertEquals(1, stat("Bob.KillStreak"));
	}

	@Test
	void killInABlacklistedWorldOrBySelfChangesNothing() throws Exception {
		// The listed Arena is expected to match Alice's world arena despite the case, and Bob
		// killing himself to count nothing, with nothing printed.
		start("WorldBlacklist: []", "WorldBlacklist: [Arena]");
		assertEquals("", run("join Alice arena\njoin Bob world\n" + kills(1) + "kill Bob Bob"));
		assertEquals(0, stat("Alice.Kills"));
		assertEquals(0, stat("Bob.Deaths"));
	}

	@Test
	void killRewardIsPaidWhenEnabled() throws Exception {
		start();
		// Each kill pays 10.00 into a balance starting at 0, so the second kill reports 20.00.
		assertTrue(run(PLAYERS + kills(2)).endsWith("[Alice] MasterKS » You were given 10.00 and now have 20.00\n"));
		start("Enable: true", "Enable: false");
		assertFalse(run(PLAYERS + kills(1)).contains("given"));
	}

	@Test
	void customStreakAndEveryMultipleBroadcastAndRunTheirCommands() throws Exception {
		start();
		// The third kill reaches the custom streak 3: each online player gets the broadcast, then
		// its console commands are printed by the server in order.
		String third = run(PLAYERS + kills(3));
		assertTrue(third.contains("[Alice] Alice is on a kill streak of 3!\n[Bob] Alice is on a kill streak of 3!\n"
				+ "[server] console ran: say Alice is on a streak\n[server] console ran: give Alice golden_apple 1\n"));
		// The fourth kill matches no streak and only pays, 4 × 10.00 = 40.00.
		assertEquals("[Alice] MasterKS » You were given 10.00 and now have 40.00\n", run(kills(1)));
		// The fifth kill is a multiple of Every, 5, and runs the diamond command.
		assertTrue(run(kills(1)).endsWith("[Bob] Alice is on a kill streak of 5!\n[server] console ran: give Alice diamond 1\n"));
	}

	@Test
	void noneStopsTheCommandsAndTheEveryRewards() throws Exception {
		start("- 3\n", "- 1\n", "3: say", "1: none#say", "Every: 5", "Every: 1");
		String first = run(PLAYERS + kills(1));
		assertTrue(first.endsWith("[Bob] Alice is on a kill streak of 1!\n"));
		// editConfig starts again from the shipped config.yml, so the first edits are undone;
		// players.yml keeps Alice's streak at 1, so this kill makes 2.
		start("Every: 5", "Every: 1", "- give %p diamond 1", "- none\n- give %p diamond 1");
		String second = run(PLAYERS + kills(1));
		assertTrue(second.contains("kill streak of 2!"));
		assertFalse(second.contains("console ran"));
	}

	@Test
	void minusOneTurnsEveryOrCustomOff() throws Exception {
		start("Every: 5", "Every: -1", "- 3\n", "- 3\n- -1\n");
		assertFalse(run(PLAYERS + kills(5)).contains("kill streak of"));
	}

	@Test
	void killstreakShowsOwnStatsButNotToTheConsole() throws Exception {
		start();
		run(PLAYERS + kills(2));
		assertEquals("[Alice] MasterKS » Alice's stats\n[Alice] » Kills: 2\n[Alice] » Deaths: 0\n[Alice] » KillStreak: 2\n", run("Alice /killstreak"));
		// Without the slash the command still resolves, since dispatchCommand strips only an
		// optional leading one.
		assertEquals("[console] You can't execute this command.\n[console] /killstreak [player]\n", run("console killstreak"));
	}

	@Test
	void killstreakOfAnotherPlayerNeedsTheNameAndPermission() throws Exception {
		start();
		run(PLAYERS + kills(1));
		assertTrue(run("Alice killstreak Bob").contains("[Alice] MasterKS » Bob's stats\n[Alice] » Kills: 0\n[Alice] » Deaths: 1\n"));
		assertTrue(run("Alice killstreak Nobody").startsWith("[Alice] MasterKS » This player does not exist.\n"));
		assertTrue(run("Bob killstreak Alice").startsWith("[Bob] MasterKS » You do not have enough permission.\n"));
	}

	@Test
	void ksaShowsHelpOnlyWithPermission() throws Exception {
		start();
		assertTrue(run(ADMIN + "Admin ksa").startsWith("[Admin] KSAdmin commands:\n[Admin] /ksa reset <player>"));
		assertTrue(run(PLAYERS + "Bob ksa").startsWith("[Bob] MasterKS » You do not have enough permission.\n"));
	}

	@Test
	void ksaResetDropsARegisteredPlayer() throws Exception {
		start();
		run(ADMIN + PLAYERS + kills(1));
		assertEquals("[Admin] MasterKS » Alice's killstreak has been reset\n", run("Admin ksa reset Alice"));
		// The reset removes Alice's keys, so stat falls back to -99.
		assertEquals(-99, stat("Alice.Kills"));
		assertTrue(run("Admin ksa reset Nobody").startsWith("[Admin] MasterKS » This player is not registered.\n"));
	}

	@Test
	void ksaSetsOneStatWithThreeArguments() throws Exception {
		start();
		run(ADMIN + "Admin ksa setkills Alice 7\nAdmin ksa setdeaths Alice 8\nAdmin ksa setks Alice 9");
		assertEquals(7, stat("Alice.Kills"));
		assertEquals(8, stat("Alice.Deaths"));
		assertEquals(9, stat("Alice.KillStreak"));
		assertTrue(run("Admin ksa setkills Alice").startsWith("[Admin] MasterKS » Usage: /ksa setkills <PlayerName> <Kills>\n"));
	}

	@Test
	void ksaReloadMakesConfigEditsTakeEffect() throws Exception {
		start("Every: 5", "Every: -1");
		run(ADMIN + PLAYERS + kills(1));
		// Rewrites config.yml on disk while the server runs; the next kill reflects it only after
		// ksa reload re-reads the file.
		editConfig("Every: 5", "Every: 1");
		assertEquals("[Admin] MasterKS » Config successfully reloaded.\n", run("Admin ksa reload"));
		assertTrue(run(kills(1)).contains("[Bob] Alice is on a kill streak of 2!\n"));
	}
}
