/*
 * Registers an operator-only `/calbetix reload` command that re-reads the config and reports the
 * new values to the sender and the server log, with `/lcc` sharing the same tree.
 */
package calbetix

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.tree.LiteralCommandNode
import calbetix.platform.PlatformHooks
import net.minecraft.ChatFormatting
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.network.chat.Component

/**
 * `/calbetix reload` reloads the config. The `/lcc` alias redirects to the
 * same command tree.
 */
object ChallengeCommands {

    fun register() {
        // The tree is built only when the platform hook calls back with a dispatcher.
        PlatformHooks.get().onCommandRegistration(::build)
    }

    private fun build(dispatcher: CommandDispatcher<CommandSourceStack>) {
        val root: LiteralCommandNode<CommandSourceStack> = dispatcher.register(
            Commands.literal(ROOT)
                .requires { it.hasPermission(PERMISSION_LEVEL) }
                .then(Commands.literal("reload").executes(::reload)),
        )
        // The alias node carries its own permission check and redirects to root, so `/lcc reload`
        // reaches the same executor.
        dispatcher.register(
            Commands.literal(ALIAS)
                .requires { it.hasPermission(PERMISSION_LEVEL) }
                .redirect(root),
        )
    }

    private fun reload(context: CommandContext<CommandSourceStack>): Int {
        // Loading comes first so the message shows the freshly read values.
        Config.load()
        // Only the species list's size is shown: three entries print as
        // `alwaysChallengeSpecies=3`.
        val message = "Reloaded config: maxCatchAttempts=${Config.maxCatchAttempts}, " +
            "battleLockout=${Config.battleLockout}, challengeShinies=${Config.challengeShinies}, " +
            "announceChallengeSpawns=${Config.announceChallengeSpawns}, " +
            "broadcastEveryFailure=${Config.broadcastEveryFailure}, " +
            "alwaysChallengeSpecies=${Config.alwaysChallengeSpecies.size}"
        context.source.sendSuccess(
            { Component.literal(message).withStyle(ChatFormatting.GREEN) },
            true,
        )
        CalbeTix.LOGGER.info(message)
        // Brigadier treats a positive result as success.
        return 1
    }

    private const val ROOT = "calbetix"
    private const val ALIAS = "lcc"
    private const val PERMISSION_LEVEL = 2
}
