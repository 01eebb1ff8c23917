/*
 * Implements the loader hooks for NeoForge by returning the loader's config directory and turning
 * each callback registration into a listener on the NeoForge event bus.
 */
package calbetix.neoforge

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.mojang.brigadier.CommandDispatcher

import java.nio.file.Path

import calbetix.platform.PlatformHooks

import net.minecraft.commands.CommandSourceStack
import net.neoforged.fml.loading.FMLPaths
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent

class NeoForgePlatformHooks : PlatformHooks {

    override fun configDir(): Path = FMLPaths.CONFIGDIR.get()

    override fun onPokemonEntityAdded(handler: (PokemonEntity) -> Unit) {
        // Each call adds a separate listener, so registering the same handler twice runs it twice.
        NeoForge.EVENT_BUS.addListener { event: EntityJoinLevelEvent ->
            val entity = event.entity
            // Client-side joins and non-Pokemon entities are skipped, so the handler only sees
            // server-side PokemonEntity instances.
            if (!event.level.isClientSide && entity is PokemonEntity) handler(entity)
        }
    }

    override fun onCommandRegistration(handler: (CommandDispatcher<CommandSourceStack>) -> Unit) {
        NeoForge.EVENT_BUS.addListener { event: RegisterCommandsEvent ->
            handler(event.dispatcher)
        }
    }
}
