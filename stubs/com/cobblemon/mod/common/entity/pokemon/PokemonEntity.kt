// Stand-in for Cobblemon's Pokémon and Poké Ball entities.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.concurrent.CompletableFuture
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level

class PokemonEntity(level: Level, val pokemon: Pokemon, x: Double, y: Double, z: Double) : LivingEntity(level, x, y, z) {
    val exposedSpecies get() = pokemon.species
}

class PokeBall(private val item: Item) {
    fun item() = item
}

/** The future resolves with whether the Pokémon was caught. */
class EmptyPokeBallEntity(val pokeBall: PokeBall) {
    val captureFuture = CompletableFuture<Boolean>()
}
