/*
 * Blocks a battle from starting when lockout is on and any player in it has used up their catch
 * attempts on any wild challenge Pokémon in it. The handler subscribes at highest priority to the
 * pre-start event, reads counts through AttemptTracker, and cancels with a message naming the
 * species.
 */
package calbetix

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent

import net.minecraft.ChatFormatting

object BattleHandler {

    fun register() {
        CobblemonEvents.BATTLE_STARTED_PRE.subscribe(Priority.HIGHEST, ::onBattleStarting)
    }

    private fun onBattleStarting(event: BattleStartedEvent.Pre) {
        if (!Config.battleLockout) return
        val battle = event.battle
        val wild = battle.actors.filter { it.type == ActorType.WILD }
            .flatMap { actor -> actor.pokemonList.map { it.originalPokemon } }
            .filter(ChallengeFeature::isChallenge)
        if (wild.isEmpty()) return

        val players = battle.actors.filter { it.type == ActorType.PLAYER }.flatMap { it.playerUUIDs }
        // Only the first blocked Pokémon is named, even if several qualify.
        val blocked = wild.firstOrNull { candidate ->
            players.any { AttemptTracker.used(candidate, it) >= Config.maxCatchAttempts }
        } ?: return

        event.reason = Messages.text(
            Messages.BATTLE_REFUSED,
            blocked.species.translatedName.copy().withStyle(ChatFormatting.AQUA),
        ).withStyle(ChatFormatting.RED)
        // The reason is set before cancelling, so the refusal carries the message.
        event.cancel()
    }
}
