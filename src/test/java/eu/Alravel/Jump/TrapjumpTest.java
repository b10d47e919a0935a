/*
 * Tests the Trapjump plug-in end to end: each test feeds console lines to a Server on a temporary
 * folder, then checks what players were told, which blocks stand where and what
 * plugins/Trapjump/config.yml holds. start builds a new Server on the same folder, so a second
 * start is a restart that reads what the first saved on "stop", while run sends further lines to
 * the current Server. Standard error is captured because Server prints exceptions instead of
 * throwing them, so an empty buffer means no handler failed.
 */
package eu.Alravel.Jump;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrapjumpTest {

	/** A course of three blocks with ID 5, the plate at 0 64 0 and the sign at 0 64 3. */
	static final String[] BUILD = {"A join Trapjump.setup Admin", "A /Trapjump setup", "A place 2 64 0 STAINED_CLAY",
			"A place 4 65 0 STAINED_CLAY", "A place 6 66 0 STAINED_CLAY", "A /Trapjump create 5", "A /Trapjump setJoin",
			"A sign 0 64 3 [Trapjump]", "stop"};
	/**
	 * Used after a player name; 0.9 64 0.9 floors to block 0 64 0, where BUILD puts the plate.
	 */
	static final String PLATE = " move 0.9 64 0.9";

	@TempDir
	File folder;
	Server server;
	final ByteArrayOutputStream errors = new ByteArrayOutputStream();

	void start(String... lines) throws Exception {
		System.setErr(new PrintStream(errors));
		server = new Server(folder);
		run(lines);
	}

	void run(String... lines) {
		for (String line : lines) {
			server.console(line);
		}
	}

	/** S, holding grass, steps on the plate of the loaded course. */
	void playing() throws Exception {
		start(BUILD);
		// A restart: S plays the course as loaded from what BUILD saved, carrying three grass that
		// the run takes and later gives back.
		start("S join Trapjump.join", "S give GRASS 3", "S" + PLATE);
	}

	long told(String name, String text) {
		return server.players.get(name).messages.stream().filter(message -> message.contains(text)).count();
	}

	String blocks(int... xyz) {
		String types = "";
		// Takes the arguments three at a time as x, y, z; blocks(4, 65, 0, 2, 64, 0) on two
		// untouched positions gives "AIR:0 AIR:0".
		for (int i = 0; i < xyz.length; i += 3) {
			types += server.world.getBlockAt(xyz[i], xyz[i + 1], xyz[i + 2]) + " ";
		}
		return types.trim();
	}

	Object config(String path) {
		// Read anew from disk on each call, so only what the plug-in has saved is seen, and a
		// missing path gives null.
		return new FileConfiguration(new File(folder, "plugins/Trapjump/config.yml")).get(path);
	}

	@Test
	void restartLoadsSavedCoursesHidden() throws Exception {
		start(BUILD);
		// A, now without permissions, places clay on a course position before stopping; after the
		// restart and a tick, that spot must be air and the sign must show the loaded course.
		start("A join", "A place 4 65 0 STAINED_CLAY", "stop");
		start("tick 20");
		assertEquals("AIR:0", blocks(4, 65, 0));
		assertEquals("SIGN_POST:0 - Trapjump - | §2Bereit |   | 0 / 1", blocks(0, 64, 3));
		run("B join", "B break 0 64 3", "tick 20");
		assertEquals("", errors.toString());
	}

	@Test
	void commandShowsHelpOrRefusesWithoutSetupPermission() throws Exception {
		start("A join Trapjump.setup", "A /Trapjump", "A /Trapjump go", "A /Trapjump go 1",
				"B join Admin", "B /Trapjump setup", "B /Trapjump setJoin", "B /Trapjump create 1");
		// A has the setup permission, so each of its three lines shows the help; B has only Admin,
		// so each of B's three commands is refused.
		assertEquals(3, told("A", "/Trapjump create <ID>"));
		assertEquals(3, told("B", "Keine Rechte!"));
	}

	@Test
	void buildModeSavesPlacedClayInOrder() throws Exception {
		start("A join Trapjump.setup", "A give GRASS 3", "A /Trapjump setup");
		assertEquals(1, told("A", "inventory []"));
		run("A place 4 65 0 STAINED_CLAY", "A place 9 64 9 STAINED_CLAY", "A place 5 64 5 GRASS",
				"A place 2 64 0 STAINED_CLAY 3", "A break 9 64 9", "A /Trapjump create 7");
		// Each saved block is "world;x;y;z;id;data:" in placing order: 159 is the STAINED_CLAY id
		// and 3 the data given at 2 64 0, while the grass and the clay broken at 9 64 9 are left
		// out.
		assertEquals("world;4;65;0;159;0:world;2;64;0;159;3:", config("Map.0.Jump"));
		assertEquals(7, config("Map.0.Data"));
		assertEquals("AIR:0 AIR:0", blocks(4, 65, 0, 2, 64, 0));
		assertEquals(2, told("A", "inventory [3 GRASS]"));
		assertEquals(1, told("A", "game mode CREATIVE"));
		assertEquals(1, told("A", "game mode ADVENTURE"));

		run("A /Trapjump setup", "A place 1 64 1 STAINED_CLAY", "A /Trapjump create x");
		assertEquals(null, config("Map.1"));
		Player a = server.players.get("A");
		run("A quit");
		assertEquals("inventory [3 GRASS]", a.messages.get(a.messages.size() - 1));
	}

	@Test
	void setJoinPlacesThePlateButSavesStartOnlyForAdmins() throws Exception {
		start("A join Trapjump.setup Admin", "A move 3.5 64 7.5", "A /Trapjump setJoin",
				"B join Trapjump.setup", "B move 9.5 64 9.5", "B /Trapjump setJoin");
		// Each setJoin places a plate where its player stands, but B, lacking Admin, is told
		// nothing and saves no start.
		assertEquals("STONE_PLATE:0 STONE_PLATE:0", blocks(3, 64, 7, 9, 64, 9));
		assertEquals(1, told("A", "Position für §eStart §7gesetzt!"));
		assertEquals(3.5, config("Start.x"));
		assertEquals(0, server.players.get("B").messages.size());
		run("A move 3.5 64 7.5", "A sign 0 64 3 [Trapjump]", "stop");
		start("tick 20");
		assertEquals("", errors.toString());
		assertEquals("SIGN_POST:0 - Trapjump - | §4Voll | 0 Sek | 0 / 0", blocks(0, 64, 3));
	}

	@Test
	void signIsKeptForSetupPlayersAndShowsWhenEveryCourseIsTaken() throws Exception {
		start(BUILD);
		start("B join", "B sign 8 64 8 [Trapjump]", "S join Trapjump.join", "S" + PLATE, "tick 20");
		// S holds the only course, so the sign shows it taken as 1 / 1; B lacks Trapjump.setup, so
		// B's sign keeps its typed text.
		assertEquals("SIGN_POST:0 - Trapjump - | §4Voll | 3 Sek | 1 / 1", blocks(0, 64, 3));
		assertEquals("SIGN_POST:0 [Trapjump] |  |  |", blocks(8, 64, 8));
	}

	@Test
	void thePlateStartsARunOnlyWhenPermittedAndFree() throws Exception {
		playing();
		assertEquals(1, told("S", "teleported to 2.0 66.0 0.0"));
		// The first block shows the course ID 5, the second is shown with data 0 and the third
		// stays hidden.
		assertEquals("STAINED_CLAY:5 STAINED_CLAY:0 AIR:0", blocks(2, 64, 0, 4, 65, 0, 6, 66, 0));
		assertEquals(1, told("S", "inventory []"));

		run("C join Trapjump.join", "C" + PLATE);
		assertEquals(1, told("C", "Derzeit sind alle Maps besetzt!"));

		// B lacks Trapjump.join: every step is pushed back, but the refusal is sent at most once
		// in 20 ticks, so after 19 ticks there is one and after the 20th a second.
		run("B join", "B" + PLATE, "B" + PLATE, "tick 19", "B" + PLATE);
		assertEquals(3, told("B", "pushed"));
		assertEquals(1, told("B", "keine Rechte"));
		run("tick 1", "B" + PLATE);
		assertEquals(2, told("B", "keine Rechte"));
	}

	@Test
	void eachBlockReachedShowsTheNextAndTheDiamondEndsTheRun() throws Exception {
		playing();
		run("S move 2.5 65 0.5", "S move 4.5 66 0.5");
		// Standing on 4 65 0 hides the block before it, gives 4 65 0 the ID and shows 6 66 0 next.
		assertEquals("AIR:0 STAINED_CLAY:5 STAINED_CLAY:0", blocks(2, 64, 0, 4, 65, 0, 6, 66, 0));
		run("S move 6.5 67 0.5");
		assertEquals("AIR:0 DIAMOND_BLOCK:0", blocks(4, 65, 0, 6, 66, 0));
		run("S move 6.5 67 0.7");
		assertEquals(1, told("S", "Du hast das Jumpandrun geschafft!"));
		assertEquals("AIR:0", blocks(6, 66, 0));
		assertEquals(2, told("S", "inventory [3 GRASS]"));

		run("S" + PLATE, "S move 3.5 64 0.5");
		assertEquals("AIR:0 AIR:0", blocks(2, 64, 0, 4, 65, 0));
	}

	@Test
	void withIdZeroOnlyTheNextBlockMovesTheCourseOn() throws Exception {
		String[] build = BUILD.clone();
		build[5] = "A /Trapjump create 0";
		start(build);
		start("S join Trapjump.join", "S" + PLATE, "S move 2.5 65 0.5");
		assertEquals("STAINED_CLAY:0 STAINED_CLAY:0 AIR:0", blocks(2, 64, 0, 4, 65, 0, 6, 66, 0));
	}

	@Test
	void damageAndHungerAreCancelledOnlyDuringARun() throws Exception {
		playing();
		run("S damage", "S hunger", "B join", "B damage", "B hunger");
		assertEquals(2, told("S", " cancelled"));
		assertEquals(2, told("B", " goes through"));
	}

	@Test
	void quittingDuringARunFreesTheCourse() throws Exception {
		playing();
		run("S quit", "C join Trapjump.join", "C" + PLATE);
		assertEquals(1, told("C", "teleported to 2.0 66.0 0.0"));
	}

	@Test
	void onlyFrostbeakIsGreeted() throws Exception {
		start("A join", "B join");
		assertEquals(0, told("A", "Entwickler"));
		run("Frostbeak join");
		assertEquals(1, told("A", "§bFrostbeak§8(§eEntwickler von §6Trapjump§8) §7hat den Server betreten!"));
	}

	@Test
	void tpLocationTeleportsToSavedPointsOnly() throws Exception {
		start("A join Trapjump.setup Admin", "A move 3.5 64 7.5", "A /Trapjump setJoin");
		// The plug-in class comes from the Server's own class loader, so the test reaches
		// tpLocation by reflection rather than through its type.
		Method tpLocation = server.plugin.getClass().getMethod("tpLocation", Player.class, String.class);
		tpLocation.invoke(server.plugin, server.players.get("A"), "Start");
		tpLocation.invoke(server.plugin, server.players.get("A"), "Ende");
		assertEquals(1, told("A", "teleported to 3.5 64.0 7.5"));
		assertEquals(1, told("A", "§cDer Punkt für §eEnde §cwurde nicht gesetzt!"));
	}

	@Test
	void joiningAfterACourseWasCreatedWhileRunningPlaysALoadedOne() throws Exception {
		start(BUILD);
		start("A join Trapjump.setup", "A /Trapjump setup", "A place 9 64 9 STAINED_CLAY", "A place 9 65 11 STAINED_CLAY",
				"A /Trapjump create 3", "S join Trapjump.join", "S" + PLATE);
		// S is sent to the first block of BUILD's course, loaded at start, not to the course
		// created at 9 64 9.
		assertEquals(1, told("S", "teleported to 2.0 66.0 0.0"));
	}
}
