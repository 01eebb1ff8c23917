package calbetix.platform

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.mojang.brigadier.CommandDispatcher

import java.nio.file.Path
import java.util.ServiceLoader

import net.minecraft.commands.CommandSourceStack

/**
 * Abstracts loader-specific APIs.
 * Each loader provides its own implementation discovered via [ServiceLoader].
 */
interface PlatformHooks {

    /** The loader's config directory path. */
    fun configDir(): Path

    /** Register a callback for when a [PokemonEntity] is added to a level. */
    fun onPokemonEntityAdded(handler: (PokemonEntity) -> Unit)

    /** Register a callback to provide command registration. */
    fun onCommandRegistration(handler: (CommandDispatcher<CommandSourceStack>) -> Unit)

    companion object {
        // Looked up once on first access. A failed lookup is not cached, so the next get() tries
        // again.
        private val instance: PlatformHooks by lazy {
            // When several implementations are on the classpath, the first one found wins; finding
            // none throws.
            ServiceLoader.load(PlatformHooks::class.java).firstOrNull()
                ?: throw IllegalStateException("No PlatformHooks implementation found on the classpath")
        }

        fun get(): PlatformHooks = instance
    }
}
