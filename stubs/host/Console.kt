// Stand-in for the NeoForge server with Cobblemon that loads this mod: it loads the mod, starts the
// server, and turns each line typed at it into what players do. What the server says goes to `out`.
package host

import com.cobblemon.mod.common.api.battles.model.actor.ActorType
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.battles.model.actor.BattlePokemon
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.SpawnCause
import com.cobblemon.mod.common.api.events.SpawnEvent
import com.cobblemon.mod.common.api.events.SpawnablePosition
import com.cobblemon.mod.common.api.events.battles.BattleStartedEvent
import com.cobblemon.mod.common.api.events.pokeball.PokeBallCaptureCalculatedEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext
import com.cobblemon.mod.common.api.pokemon.feature.FlagSpeciesFeature
import com.cobblemon.mod.common.battles.BattleRegistry
import com.cobblemon.mod.common.battles.PokemonBattle
import com.cobblemon.mod.common.entity.pokemon.EmptyPokeBallEntity
import com.cobblemon.mod.common.entity.pokemon.PokeBall
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.platform.events.PlatformEvents
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.minecraft.locale.Language
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent

class Console(private val out: (String) -> Unit) {

    private val server = MinecraftServer(out)
    private val level = ServerLevel(server)
    private val pokeBall = PokeBall(Item(Component.literal("Poké Ball")))
    val players = HashMap<String, ServerPlayer>()
    val pokemon = ArrayList<PokemonEntity>()
    private lateinit var dispatcher: CommandDispatcher<CommandSourceStack>

    init {
        Language.getInstance().entries["biome.minecraft.plains"] = "Plains"
        Class.forName("calbetix.neoforge.CalbeTixNeoForge")
        start()
    }

    private fun start() {
        dispatcher = CommandDispatcher()
        PlatformEvents.SERVER_STARTING.post(server)
        NeoForge.EVENT_BUS.post(RegisterCommandsEvent(dispatcher))
    }

    fun run(line: String) {
        val words = line.trim().split(Regex("\\s+"))
        try {
            when {
                words[0].startsWith("/") -> dispatcher.execute(line.trim().drop(1), CommandSourceStack("console", 4, server))
                words.getOrElse(1) { "" }.startsWith("/") ->
                    dispatcher.execute(line.substringAfter('/'), player(words[0]).createCommandSourceStack())
                words[0] == "join" -> join(words[1], "op" in words)
                words[0] == "spawn" -> spawn(words)
                words[0] == "add" -> add(words)
                words[0] == "throw" -> throwBall(player(words[1]), pokemon(words[2]), roll(words[3]))
                words[0] == "battle" -> battle(player(words[1]), pokemon(words[2]))
                words[0] == "restart" -> start()
                else -> throw IllegalArgumentException("unknown word '${words[0]}'")
            }
        } catch (e: Exception) {
            out("[error] ${e.message ?: e}")
        }
    }

    private fun player(name: String) = players[name] ?: throw IllegalArgumentException("no player '$name'")

    private fun roll(word: String) = mapOf("caught" to true, "free" to false)[word]
        ?: throw IllegalArgumentException("a roll is caught or free, not '$word'")

    private fun pokemon(number: String) =
        number.toIntOrNull()?.let { pokemon.getOrNull(it - 1) } ?: throw IllegalArgumentException("no Pokémon $number")

    private fun join(name: String, op: Boolean) {
        players[name] = ServerPlayer(level, Component.literal(name), if (op) 4 else 0).also { level.players += it }
    }

    /** SPECIES [shiny] [challenge] [at X Y Z]: a wild Pokémon, printed with its number. */
    private fun create(words: List<String>): PokemonEntity {
        val wild = Pokemon(Species(words[1]), "shiny" in words)
        if ("challenge" in words) (wild.getFeature("maxcatchattemptschallenge") as? FlagSpeciesFeature)?.enabled = true
        val at = words.indexOf("at")
        val (x, y, z) = if (at < 0) listOf(0.0, 0.0, 0.0) else words.subList(at + 1, at + 4).map { it.toDouble() }
        return PokemonEntity(level, wild, x, y, z).also {
            pokemon += it
            out("#${pokemon.size} ${wild.species.translatedName.string}")
        }
    }

    private fun add(words: List<String>) {
        NeoForge.EVENT_BUS.post(EntityJoinLevelEvent(create(words), level))
    }

    private fun spawn(words: List<String>) {
        val cause = words.indexOf("by").takeIf { it >= 0 }?.let { player(words[it + 1]) }
        val entity = create(words)
        CobblemonEvents.POKEMON_ENTITY_SPAWN.post(SpawnEvent(entity, SpawnablePosition(SpawnCause(cause))))
        NeoForge.EVENT_BUS.post(EntityJoinLevelEvent(entity, level))
    }

    private fun throwBall(player: ServerPlayer, target: PokemonEntity, caught: Boolean) {
        val ball = EmptyPokeBallEntity(pokeBall)
        val event = PokeBallCaptureCalculatedEvent(player, target, ball, CaptureContext(if (caught) 4 else 2, caught, false))
        CobblemonEvents.POKE_BALL_CAPTURE_CALCULATED.post(event)
        val result = event.captureResult.isSuccessfulCapture
        val species = target.exposedSpecies.translatedName.string
        out(if (result) "[ball] ${player.name.string} caught $species" else "[ball] $species broke free")
        ball.captureFuture.complete(result)
        if (!result) return
        target.pokemon.isWild = false
        CobblemonEvents.POKEMON_CAPTURED.post(PokemonCapturedEvent(target.pokemon))
    }

    private fun battle(player: ServerPlayer, target: PokemonEntity) {
        val title = "${player.name.string} vs ${target.exposedSpecies.translatedName.string}"
        // In this stub the player side holds no Pokémon, while a Cobblemon player actor holds the
        // party it battles with.
        val battle = PokemonBattle(listOf(
            BattleActor(ActorType.PLAYER, emptyList(), listOf(player.uuid)),
            BattleActor(ActorType.WILD, listOf(BattlePokemon(target.pokemon)), emptyList()),
        )) { out("[battle] $title stopped") }
        val event = BattleStartedEvent.Pre(battle)
        CobblemonEvents.BATTLE_STARTED_PRE.post(event)
        if (event.isCanceled) return out("[battle] $title refused: ${event.reason?.string}")
        BattleRegistry.battles += battle
        out("[battle] $title started")
    }
}

fun main() {
    val console = Console(::println)
    generateSequence(::readLine).filter { it.isNotBlank() }.forEach(console::run)
}
