/*
 * Stores each player's failed catch attempts on a Pokémon in its persistent data, as a compound
 * keyed by the player's UUID string.
 */
package calbetix

import com.cobblemon.mod.common.pokemon.Pokemon

import java.util.UUID

object AttemptTracker {

    private const val KEY = "calbetix:attempts"

    /**
     * A player with no entry reads as zero attempts.
     */
    fun used(pokemon: Pokemon, player: UUID): Int =
        pokemon.persistentData.getCompound(KEY).getInt(player.toString())

    fun increment(pokemon: Pokemon, player: UUID): Int {
        val data = pokemon.persistentData
        val attempts = data.getCompound(KEY)
        val used = attempts.getInt(player.toString()) + 1
        attempts.putInt(player.toString(), used)
        data.put(KEY, attempts)
        return used
    }

    fun clear(pokemon: Pokemon) {
        pokemon.persistentData.remove(KEY)
    }
}
