// Stand-in for Minecraft's server level and players. The whole level is one plains biome.
package net.minecraft.server.level

import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

class ServerLevel(val server: MinecraftServer) : Level(false) {

    val players = mutableListOf<ServerPlayer>()

    fun getBiome(pos: BlockPos) = Holder(ResourceKey(ResourceLocation("minecraft", "plains")))

    /**
     * In this stub a negative range finds nobody, while Minecraft treats it as unlimited, and a
     * player exactly at the range still counts.
     */
    fun getNearestPlayer(entity: Entity, range: Double): ServerPlayer? =
        players.minByOrNull { it.distanceTo(entity) }?.takeIf { it.distanceTo(entity) <= range }
}

class ServerPlayer(level: ServerLevel, val name: Component, private val permissionLevel: Int) :
    LivingEntity(level, 0.0, 0.0, 0.0) {

    val server = level.server

    val displayName: Component? get() = name

    fun sendSystemMessage(message: Component) = server.out("[to ${name.string}] ${message.string}")

    fun createCommandSourceStack() = CommandSourceStack(name.string, permissionLevel, server)
}
