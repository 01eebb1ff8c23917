package calbetix

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeature
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeatureProvider
import com.cobblemon.mod.common.api.pokemon.feature.GlobalSpeciesFeatures
import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.pokemon.Pokemon

/**
 * The `maxcatchattemptschallenge` flag species feature, registered once at HIGHEST
 * priority when the server starts.
 */
object ChallengeFeature {

    const val NAME = "maxcatchattemptschallenge"

    private var registered = false

    fun register() {
        PlatformEvents.SERVER_STARTING.subscribe(Priority.HIGHEST) { registerNow() }
    }

    private fun registerNow() {
        // SERVER_STARTING fires on every server start within one process, so the feature is
        // registered only on the first.
        if (registered) return
        registered = true
        GlobalSpeciesFeatures.register(NAME, FlagSpeciesFeatureProvider(listOf(NAME)))
        CalbeTix.LOGGER.info("Registered '{}' species feature", NAME)
    }

    /**
     * Any one of the three makes a challenge: the species flag, the configured species list, or a
     * shiny when challengeShinies is on.
     */
    fun isChallenge(pokemon: Pokemon): Boolean =
        (pokemon.getFeature(NAME) as? FlagSpeciesFeature)?.enabled == true ||
            isAlwaysChallenge(pokemon) ||
            (Config.challengeShinies && pokemon.shiny)

    /** Entries may be a full `namespace:path` or a bare path; the species id is lowercased before matching. */
    private fun isAlwaysChallenge(pokemon: Pokemon): Boolean {
        val listed = Config.alwaysChallengeSpecies
        if (listed.isEmpty()) return false
        val id = pokemon.species.resourceIdentifier
        // Only the species id is lowercased, so entries must already be lowercase. For example,
        // "cobblemon:mewtwo" matches either "mewtwo" or "cobblemon:mewtwo".
        return id.path.lowercase() in listed || id.toString().lowercase() in listed
    }

    /** Turns the challenge flag off and refreshes the pokemon's aspects. */
    fun disable(pokemon: Pokemon) {
        // Pokemon without the flag feature are left alone. A challenge that comes from the species
        // list or shininess stays in effect.
        val feature = pokemon.getFeature(NAME) as? FlagSpeciesFeature ?: return
        if (!feature.enabled) return
        feature.enabled = false
        // Aspects are refreshed only when the flag actually changed.
        pokemon.updateAspects()
    }
}
