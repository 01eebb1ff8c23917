// Stand-in for Cobblemon's battle sides.
package com.cobblemon.mod.common.api.battles.model.actor

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID

/**
 * Cobblemon's ActorType also has an NPC side, which this stub leaves out.
 */
enum class ActorType { PLAYER, WILD }

class BattleActor(val type: ActorType, val pokemonList: List<BattlePokemon>, val playerUUIDs: List<UUID>)

class BattlePokemon(val originalPokemon: Pokemon)
