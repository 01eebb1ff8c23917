/*
 * Keeps the settings as one snapshot that the getters read and load() replaces. load() creates the
 * directory and writes a pretty-printed file of defaults if none exists, then parses the file with
 * Gson and swaps the result in, so callers see new values only after load() returns.
 */
package calbetix

import calbetix.platform.PlatformHooks
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.nio.file.Files

/**
 * `calbetix.json` in the loader's config directory. A missing file is written with the defaults,
 * and a key missing from the file keeps its default.
 */
object Config {

    private class Values(
        val maxCatchAttempts: Int = 3,
        val battleLockout: Boolean = true,
        val challengeShinies: Boolean = false,
        val announceChallengeSpawns: Boolean = true,
        val broadcastEveryFailure: Boolean = false,
        val alwaysChallengeSpecies: Set<String> = emptySet(),
    )

    private var values = Values()

    val maxCatchAttempts get() = values.maxCatchAttempts
    val battleLockout get() = values.battleLockout
    val challengeShinies get() = values.challengeShinies
    val announceChallengeSpawns get() = values.announceChallengeSpawns
    val broadcastEveryFailure get() = values.broadcastEveryFailure
    val alwaysChallengeSpecies get() = values.alwaysChallengeSpecies

    fun load() {
        val file = PlatformHooks.get().configDir().resolve("calbetix.json")
        if (Files.notExists(file)) {
            Files.createDirectories(file.parent)
            Files.writeString(file, GsonBuilder().setPrettyPrinting().create().toJson(Values()))
        }
        // The file is read back even just after it was written, so a new file and an existing one
        // go through the same parse.
        values = Gson().fromJson(Files.readString(file), Values::class.java)
    }
}
