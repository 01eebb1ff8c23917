// Stand-in for Minecraft's command sources and literals.
package net.minecraft.commands

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer

class CommandSourceStack(private val name: String, private val permissionLevel: Int, private val server: MinecraftServer) {

    fun hasPermission(level: Int) = permissionLevel >= level

    /**
     * The broadcast flag is ignored here, while Minecraft can also send the message to other
     * operators.
     */
    fun sendSuccess(message: () -> Component, broadcast: Boolean) = server.out("[$name] ${message().string}")
}

object Commands {
    fun literal(name: String) = LiteralArgumentBuilder<CommandSourceStack>(name)
}
