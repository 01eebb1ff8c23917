/*
 * Drives the mod end to end through one console host: each test types the lines an operator or
 * player would, then compares what the server printed. Host keeps a single Console for the whole
 * run, so players, Pokémon numbers, the config file and attempt counts left by one test are still
 * there in the next. That is why most tests rewrite the config first and join players under names
 * no other test uses.
 */
package calbetix

import calbetix.platform.PlatformHooks
import com.cobblemon.mod.common.api.pokemon.feature.GlobalSpeciesFeatures
import host.Console
import java.nio.file.Files
import net.minecraft.locale.Language
import net.minecraft.network.chat.Component
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.assertLinesMatch
import org.junit.jupiter.api.Test

/** The mod loaded once into the console's server, as a person drives it. */
object Host {
    /**
     * The console's out callback fills this list, and every call shares it, so run empties it
     * before each batch.
     */
    private val output = mutableListOf<String>()
    val console = Console { output += it }
    /**
     * This resolves to the same path that Config.load reads, so tests can write or delete the file
     * directly.
     */
    val configFile = PlatformHooks.get().configDir().resolve("calbetix.json")

    fun run(vararg lines: String): List<String> {
        output.clear()
        lines.forEach(console::run)
        // The copy keeps a list a test still holds from changing when a later run clears the
        // buffer.
        return output.toList()
    }

    fun config(json: String) {
        Files.writeString(configFile, json)
        // Reloading as the console, which has permission level 4, makes the written file take
        // effect at once.
        run("/calbetix reload")
    }

    /** Adds a Pokémon with `add` and gives its number. */
    fun add(words: String): Int {
        run("add $words")
        // The console appends each created entity and prints it as #size, so the size right after
        // add is the 1-based number that throw and battle take.
        return console.pokemon.size
    }
}

private const val BROKE_FREE = "[ball] Mewtwo broke free"
private const val REFUSED = "Mewtwo does not wish to waste more time on you"

class JobsTest {

    @Test
    fun `a missing config is written with the defaults, reload reads changes, lcc runs it and needs permission`() {
        Host.run("join opal op", "join pete")
        // With the file gone, reload goes through the default-writing path, and
        // alwaysChallengeSpecies is shown as its size, 0.
        Files.delete(Host.configFile)
        assertEquals(
            listOf("[console] Reloaded config: maxCatchAttempts=3, battleLockout=true, challengeShinies=false, " +
                "announceChallengeSpawns=true, broadcastEveryFailure=false, alwaysChallengeSpecies=0"),
            Host.run("/calbetix reload"),
        )
        Files.writeString(Host.configFile, """{"maxCatchAttempts": 5, "alwaysChallengeSpecies": ["mew"]}""")
        assertEquals(
            listOf("[opal] Reloaded config: maxCatchAttempts=5, battleLockout=true, challengeShinies=false, " +
                "announceChallengeSpawns=true, broadcastEveryFailure=false, alwaysChallengeSpecies=1"),
            Host.run("opal /lcc reload"),
        )
        // pete joined without op, so both the command and its lcc alias fail the requirement
        // check. The dispatcher passes over such nodes, so the error is the same as for an unknown
        // word.
        assertEquals(List(2) { "[error] Unknown or incomplete command" }, Host.run("pete /calbetix reload", "pete /lcc reload"))
    }

    @Test
    fun `the challenge feature is registered once, also when the server starts again`() {
        // restart posts SERVER_STARTING a second time, so the count checks that the second start
        // adds no entry.
        Host.run("restart")
        assertEquals(1, GlobalSpeciesFeatures.registered.count { it.first == ChallengeFeature.NAME })
    }

    @Test
    fun `a challenge spawn is announced once, and one that only joins the level through the fallback`() {
        Host.config("{}")
        Host.run("join cara")
        // 3 is the default limit under the empty config, and the lockout clause appears because
        // battleLockout defaults to true.
        val attempts = "[chat] Each player has 3 pokeball throw attempts to catch it and will then be prevented from battling it"
        // drop(1) skips the "#n Mewtwo" line the console prints on creation. spawn posts both the
        // spawn event and the level-join event, so comparing the whole list checks that there is
        // only one announcement.
        assertEquals(
            listOf("[chat] A Mewtwo has spawned in the Plains biome, near cara", attempts),
            Host.run("spawn mewtwo challenge by cara").drop(1),
        )
        // add posts only the level-join event, and at x=1000 no player is in range, so the line
        // has no "near" part.
        assertEquals(listOf("[chat] A Mew has spawned in the Plains biome", attempts), Host.run("add mew challenge at 1000 0 0").drop(1))
    }

    @Test
    fun `failed throws are counted per player, and the last one is announced and ends the battle`() {
        Host.config("""{"broadcastEveryFailure": true}""")
        Host.run("join dan", "join eve")
        val n = Host.add("mewtwo challenge")
        Host.run("battle dan $n")
        val failed = "[chat] %s has failed to catch this Mewtwo with a Poké Ball, they have %d attempts left"
        // This is dan's first failure, leaving 3 - 1 = 2. broadcastEveryFailure sends even this
        // one to chat.
        assertEquals(listOf(BROKE_FREE, failed.format("dan", 2)), Host.run("throw dan $n free"))
        assertEquals(listOf(BROKE_FREE, failed.format("dan", 1)), Host.run("throw dan $n free"))
        // eve has her own count, so her first failure also leaves 2.
        assertEquals(listOf(BROKE_FREE, failed.format("eve", 2)), Host.run("throw eve $n free"))
        // dan's third failure brings him to 0. He is told privately, then the battle he started is
        // stopped, then chat announces it, in that order.
        assertEquals(
            listOf(
                BROKE_FREE,
                "[to dan] Mewtwo has lost interest in you and leaves the battle",
                "[battle] dan vs Mewtwo stopped",
                "[chat] dan has failed to catch this Mewtwo with a Poké Ball and has no attempts left!",
            ),
            Host.run("throw dan $n free"),
        )
    }

    @Test
    fun `a player out of attempts fails even on a winning roll and the count stays`() {
        Host.config("""{"maxCatchAttempts": 1}""")
        Host.run("join fay")
        val n = Host.add("mewtwo challenge")
        Host.run("throw fay $n free")
        // The console prints from the capture result after the handlers have run, so "broke free"
        // shows that the winning roll was replaced.
        assertEquals(
            listOf(BROKE_FREE, "[to fay] You cannot catch this Pokémon as you have exhausted your max attempts"),
            Host.run("throw fay $n caught"),
        )
        // Raising the limit to 2 keeps the used count of 1, so the next failure is the last and is
        // announced even without broadcastEveryFailure.
        Host.config("""{"maxCatchAttempts": 2}""")
        assertEquals(
            listOf(BROKE_FREE, "[chat] fay has failed to catch this Mewtwo with a Poké Ball and has no attempts left!"),
            Host.run("throw fay $n free"),
        )
    }

    @Test
    fun `a caught challenge Pokemon loses its counts and its flag`() {
        Host.config("{}")
        Host.run("join gus", "join hal")
        val n = Host.add("mewtwo challenge")
        Host.run("throw gus $n free")
        assertEquals(listOf("[ball] hal caught Mewtwo"), Host.run("throw hal $n caught"))
        val pokemon = Host.console.pokemon[n - 1].pokemon
        assertFalse(ChallengeFeature.isChallenge(pokemon))
        // gus failed once before hal made the catch, yet his count now reads 0.
        assertEquals(0, AttemptTracker.used(pokemon, Host.console.players.getValue("gus").uuid))
    }

    @Test
    fun `a battle is refused once a player in it is out of attempts`() {
        Host.config("""{"maxCatchAttempts": 1}""")
        Host.run("join ivy", "join jon")
        val n = Host.add("mewtwo challenge")
        Host.run("throw ivy $n free")
        assertEquals(listOf("[battle] ivy vs Mewtwo refused: $REFUSED"), Host.run("battle ivy $n"))
        assertEquals(listOf("[battle] jon vs Mewtwo started"), Host.run("battle jon $n"))
    }
}

class RulesTest {

    @Test
    fun `the flag, the species list bare or namespaced, and a shiny with challengeShinies make a challenge`() {
        Host.config("""{"challengeShinies": true, "alwaysChallengeSpecies": ["eevee", "cobblemon:ditto"]}""")
        // More than one line means an announcement followed the "#n" line, which relies on
        // announceChallengeSpawns keeping its default of true.
        fun announced(words: String) = Host.run("add $words").size > 1
        // eevee matches the bare name, ditto matches "cobblemon:ditto" because species ids are in
        // the cobblemon namespace, the shiny pidgey counts through challengeShinies, and the last
        // one through the flag.
        assertTrue(announced("eevee") && announced("ditto") && announced("pidgey shiny") && announced("pidgey challenge"))
        assertFalse(announced("pidgey"))
        Host.config("{}")
        assertFalse(announced("pidgey shiny") || announced("eevee"))
    }

    @Test
    fun `a spawn names the nearest player in range, else none, and tells shiny and no lockout`() {
        Host.config("""{"battleLockout": false}""")
        Host.run("join kim")
        // The number depends on how many Pokémon earlier tests added. Every joined player stands
        // at the origin, so the name may be any of them. With battleLockout off, the attempts line
        // has no lockout clause.
        assertLinesMatch(
            listOf("#\\d+ Mew", "\\[chat] A SHINY Mew has spawned in the Plains biome, near \\w+",
                "[chat] Each player has 3 pokeball throw attempts to catch it"),
            Host.run("spawn mew shiny challenge at 10 0 0"),
        )
        assertEquals("[chat] A SHINY Mew has spawned in the Plains biome", Host.run("spawn mew shiny challenge at 1000 0 0")[1])
    }

    @Test
    fun `without broadcastEveryFailure only the last failure is announced, and without lockout the battle goes on`() {
        Host.config("""{"maxCatchAttempts": 2, "battleLockout": false}""")
        Host.run("join lea")
        val n = Host.add("mewtwo challenge")
        Host.run("battle lea $n")
        // Without broadcastEveryFailure, the first of two failures adds nothing to chat.
        assertEquals(listOf(BROKE_FREE), Host.run("throw lea $n free"))
        assertEquals(
            listOf(BROKE_FREE, "[chat] lea has failed to catch this Mewtwo with a Poké Ball and has no attempts left!"),
            Host.run("throw lea $n free"),
        )
        // No "stopped" line came before this, and a new battle still starts, because lockout is
        // off.
        assertEquals(listOf("[battle] lea vs Mewtwo started"), Host.run("battle lea $n"))
    }

    @Test
    fun `messages take the language's entry, then the English copy, then the key, and keep unfilled placeholders`() {
        val mew = Component.literal("Mewtwo")
        assertEquals(REFUSED, Messages.text(Messages.BATTLE_REFUSED, mew).string)
        // This changes the shared Language instance, and the entry is removed again below so later
        // tests get the English text.
        Language.getInstance().entries[Messages.BATTLE_REFUSED] = "%1\$s ignores you"
        assertEquals("Mewtwo ignores you", Messages.text(Messages.BATTLE_REFUSED, mew).string)
        Language.getInstance().entries.remove(Messages.BATTLE_REFUSED)
        assertEquals("calbetix.unknown", Messages.text("calbetix.unknown").string)
        // CAPTURE_FAILED has a fourth placeholder, and with only three arguments it stays as
        // written.
        assertEquals(
            "a has failed to catch this b with a c, they have %4\$s attempts left",
            Messages.text(Messages.CAPTURE_FAILED, *listOf("a", "b", "c").map(Component::literal).toTypedArray()).string,
        )
    }
}
