// Stand-in for Cobblemon's events and its spawn event.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.EventObservable
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import net.minecraft.world.entity.Entity

object CobblemonEvents {
    val BATTLE_STARTED_PRE = EventObservable<BattleStartedEvent.Pre>()
    val POKE_BALL_CAPTURE_CALCULATED = EventObservable<PokeBallCaptureCalculatedEvent>()
    val POKEMON_CAPTURED = EventObservable<PokemonCapturedEvent>()
    val POKEMON_ENTITY_SPAWN = EventObservable<SpawnEvent>()
}

class SpawnEvent(val entity: PokemonEntity, val spawnablePosition: SpawnablePosition)

class SpawnablePosition(val cause: SpawnCause)

class SpawnCause(val entity: Entity?)
