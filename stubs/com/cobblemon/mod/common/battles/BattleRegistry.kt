// Stand-in for Cobblemon's battles: a battle runs until it is stopped.
package com.cobblemon.mod.common.battles

import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import net.minecraft.server.level.ServerPlayer

object BattleRegistry {

    val battles = mutableListOf<PokemonBattle>()

    fun getBattleByParticipatingPlayer(player: ServerPlayer) =
        battles.firstOrNull { battle -> battle.actors.any { player.uuid in it.playerUUIDs } }
}

class PokemonBattle(val actors: List<BattleActor>, private val onStop: () -> Unit) {

    var ended = false
        private set

    val isPvW get() = actors.any { it.type == ActorType.WILD }

    /**
     * Stopping here also runs the onStop callback, a hook Cobblemon's battle does not take.
     */
    fun stop() {
        ended = true
        BattleRegistry.battles -= this
        onStop()
    }
}
