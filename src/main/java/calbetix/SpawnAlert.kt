package calbetix

import com.cobblemon.mod.common.api.Priority
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import calbetix.platform.PlatformHooks
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer

/**
 * Server-wide announcement when a challenge pokemon spawns.
 */
object SpawnAlert {

    private const val ANNOUNCED_KEY = "calbetix:announced"
    /** Search radius, in blocks, for the nearest player. */
    private const val NEAREST_PLAYER_RANGE = 256.0

    fun register() {
        // The cause entity may not be a player; then it is null and the nearest player is named
        // instead.
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(Priority.LOWEST) { event ->
            announce(event.entity, event.spawnablePosition.cause.entity as? ServerPlayer)
        }
        // Fallback for pokemon entities added to the world without a POKEMON_ENTITY_SPAWN event.
        PlatformHooks.get().onPokemonEntityAdded { entity -> announce(entity, null) }
    }

    /**
     * Announces a wild challenge pokemon once, naming the player who caused the spawn,
     * or else the nearest player.
     */
    private fun announce(entity: PokemonEntity, cause: ServerPlayer?) {
        if (!Config.announceChallengeSpawns) return
        // This returns on the client side, where there is no server to broadcast from.
        val level = entity.level() as? ServerLevel ?: return
        val pokemon = entity.pokemon
        // Only wild pokemon are announced.
        if (!pokemon.isWild) return
        if (!ChallengeFeature.isChallenge(pokemon)) return
        // Remember the announcement on the Pokemon so it is only made once.
        if (pokemon.persistentData.getBoolean(ANNOUNCED_KEY)) return
        // The mark is set before broadcasting. A pokemon reached by both the spawn event and the
        // entity-added hook is announced only once.
        pokemon.persistentData.putBoolean(ANNOUNCED_KEY, true)

        // The name is copied first, so styling does not change the species' shared component.
        val species = pokemon.species.translatedName.copy().withStyle(ChatFormatting.AQUA)
        val biome = biomeName(level, entity).withStyle(ChatFormatting.GREEN)
        // The causing player takes precedence, and nearest is searched only when there is none.
        val player = cause ?: nearestPlayer(level, entity)
        // A missing or blank name switches to the variant without a player.
        val alert = playerName(player)?.let { name ->
            val key = if (pokemon.shiny) Messages.SPAWN_ALERT_SHINY else Messages.SPAWN_ALERT
            Messages.text(key, species, biome, name)
        } ?: run {
            val key = if (pokemon.shiny) Messages.SPAWN_ALERT_SHINY_NO_PLAYER else Messages.SPAWN_ALERT_NO_PLAYER
            Messages.text(key, species, biome)
        }
        val alertLine = alert.withStyle(ChatFormatting.GOLD)

        // Only the lockout text promises that battling will be refused afterwards.
        val attemptsKey = if (Config.battleLockout) Messages.SPAWN_ATTEMPTS else Messages.SPAWN_ATTEMPTS_NO_LOCKOUT
        val attemptsLine = Messages.text(
            attemptsKey,
            Component.literal(Config.maxCatchAttempts.toString()).withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
        ).withStyle(ChatFormatting.GRAY)

        val server = level.server
        // false sends the line to chat rather than the action bar.
        server.playerList.broadcastSystemMessage(alertLine, false)
        server.playerList.broadcastSystemMessage(attemptsLine, false)
    }

    /**
     * The name is copied before styling so the player's own display name is not modified.
     */
    private fun playerName(player: ServerPlayer?): MutableComponent? = player
        ?.let { it.displayName ?: it.name }
        ?.takeUnless { it.string.isBlank() }
        ?.copy()
        ?.withStyle(ChatFormatting.YELLOW)

    /** Null when no living player is within range or the lookup fails. */
    private fun nearestPlayer(level: ServerLevel, entity: PokemonEntity): ServerPlayer? =
        runCatching { level.getNearestPlayer(entity, NEAREST_PLAYER_RANGE) as? ServerPlayer }
            .getOrNull()
            ?.takeIf { player -> player.isAlive && !player.isRemoved }

    private fun biomeName(level: ServerLevel, entity: PokemonEntity): MutableComponent {
        // A biome without a registry key has no translation key, so a literal placeholder is used.
        val key = level.getBiome(entity.blockPosition()).unwrapKey().orElse(null)
            ?: return Component.literal("Unknown")
        // For example, minecraft:plains becomes "biome.minecraft.plains".
        return Component.translatable("biome.${key.location().namespace}.${key.location().path}")
    }
}
