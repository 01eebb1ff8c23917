/*
 * Caps how many failed throws each player gets at a challenge Pokémon. After the catch roll is
 * computed, a player already at the cap gets a forced failure. Otherwise a failed roll adds to
 * their count, and any messages are queued to run only if the ball breaks free. A successful
 * capture wipes the counts and turns the challenge off.
 */
package calbetix

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.battles.BattleRegistry

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer

object CaptureHandler {

    fun register() {
        // Lowest priority lets this handler see, and override, the result left by other listeners.
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.subscribe(Priority.LOWEST, ::onCaptureCalculated)
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, ::onCaptured)
    }

    private fun onCaptureCalculated(event: PokeBallCaptureCalculatedEvent) {
        val player = event.thrower as? ServerPlayer ?: return
        val pokemon = event.pokemonEntity.pokemon
        if (!ChallengeFeature.isChallenge(pokemon)) return

        val used = AttemptTracker.used(pokemon, player.uuid)
        // This is checked before the roll's outcome, so even a throw that would have caught fails
        // once the cap is reached.
        if (used >= Config.maxCatchAttempts) {
            forceFailure(event, player)
            return
        }
        // Successful rolls neither count against the cap nor send messages.
        if (event.captureResult.isSuccessfulCapture) return

        announceFailure(event, player)
    }

    private fun forceFailure(event: PokeBallCaptureCalculatedEvent, player: ServerPlayer) {
        // The rolled shake count is kept, but the result is marked as neither successful nor
        // critical.
        event.captureResult = CaptureContext(event.captureResult.numberOfShakes, false, false)
        val message = Messages.text(Messages.CAPTURE_BLOCKED)
            .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
        afterBreakFree(event) { player.sendSystemMessage(message) }
    }

    private fun announceFailure(event: PokeBallCaptureCalculatedEvent, player: ServerPlayer) {
        val used = AttemptTracker.increment(event.pokemonEntity.pokemon, player.uuid)
        // Example: with a cap of 3, the third counted failure gives used 3 and remaining 0, which
        // picks the exhausted message below.
        val remaining = (Config.maxCatchAttempts - used).coerceAtLeast(0)

        val name = player.displayName ?: player.name
        val message = if (remaining > 0) {
            Messages.text(
                Messages.CAPTURE_FAILED,
                name.copy().withStyle(ChatFormatting.YELLOW),
                event.pokemonEntity.exposedSpecies.translatedName.copy().withStyle(ChatFormatting.AQUA),
                event.pokeBallEntity.pokeBall.item().description.copy().withStyle(ChatFormatting.GOLD),
                Component.literal(remaining.toString()).withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
            ).withStyle(ChatFormatting.GRAY)
        } else {
            Messages.text(
                Messages.CAPTURE_EXHAUSTED,
                name.copy().withStyle(ChatFormatting.YELLOW),
                event.pokemonEntity.exposedSpecies.translatedName.copy().withStyle(ChatFormatting.AQUA),
                event.pokeBallEntity.pokeBall.item().description.copy().withStyle(ChatFormatting.GOLD),
            ).withStyle(ChatFormatting.RED)
        }

        // The last allowed failure is always broadcast to every player; earlier ones are broadcast
        // only when the config asks.
        if (remaining == 0 || Config.broadcastEveryFailure) {
            afterBreakFree(event) { player.server.playerList.broadcastSystemMessage(message, false) }
        }

        // Ending the battle is queued the same way, so it happens after the ball breaks free.
        if (remaining == 0 && Config.battleLockout) {
            val battleEnded = Messages.text(
                Messages.BATTLE_ENDED,
                event.pokemonEntity.exposedSpecies.translatedName.copy().withStyle(ChatFormatting.AQUA),
            ).withStyle(ChatFormatting.RED)
            afterBreakFree(event) { endBattle(player, battleEnded) }
        }
    }

    private fun endBattle(player: ServerPlayer, message: Component) {
        // Does nothing if the player is in no battle, or if the battle has already ended or is not
        // against a wild Pokémon.
        val battle = BattleRegistry.getBattleByParticipatingPlayer(player) ?: return
        if (battle.ended || !battle.isPvW) return
        player.sendSystemMessage(message)
        battle.stop()
    }

    // Runs the action once the ball has resolved without a catch.
    private fun afterBreakFree(event: PokeBallCaptureCalculatedEvent, then: () -> Unit) {
        // The callback is attached now and fires when the future completes, so messages follow the
        // shakes rather than the roll.
        event.pokeBallEntity.captureFuture.thenAccept { caught -> if (!caught) then() }
    }

    private fun onCaptured(event: PokemonCapturedEvent) {
        val pokemon = event.pokemon
        if (!ChallengeFeature.isChallenge(pokemon)) return
        // Clearing removes every player's count, not only the catcher's.
        AttemptTracker.clear(pokemon)
        ChallengeFeature.disable(pokemon)
    }
}
