// Stand-in for Cobblemon's event for a rolled capture.
package com.cobblemon.mod.common.api.events.pokeball

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.entity.pokemon.EmptyPokeBallEntity
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.world.entity.LivingEntity

class PokeBallCaptureCalculatedEvent(
    val thrower: LivingEntity,
    val pokemonEntity: PokemonEntity,
    val pokeBallEntity: EmptyPokeBallEntity,
    var captureResult: CaptureContext,
)
