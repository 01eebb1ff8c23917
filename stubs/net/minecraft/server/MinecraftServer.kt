// Stand-in for Minecraft's server: what it says goes to `out`, one line each.
package net.minecraft.server

import net.minecraft.network.chat.Component

class MinecraftServer(val out: (String) -> Unit) {
    val playerList = PlayerList(this)
}

class PlayerList(private val server: MinecraftServer) {
    fun broadcastSystemMessage(message: Component, overlay: Boolean) = server.out("[chat] ${message.string}")
}
