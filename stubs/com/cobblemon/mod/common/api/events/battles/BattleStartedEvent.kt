// Stand-in for Cobblemon's battle start event.
package com.cobblemon.mod.common.api.events.battles

import com.cobblemon.mod.common.battles.PokemonBattle
import net.minecraft.network.chat.Component

interface BattleStartedEvent {
    class Pre(val battle: PokemonBattle) {
        var reason: Component? = null
        var isCanceled = false
            private set

        fun cancel() {
            isCanceled = true
        }
    }
}
