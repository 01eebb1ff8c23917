// Stand-in for Minecraft's entities: a position in a level.
package net.minecraft.world.entity

import java.util.UUID
import kotlin.math.floor
import kotlin.math.sqrt
import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level

open class Entity(private val level: Level, val x: Double, val y: Double, val z: Double) {

    val uuid: UUID = UUID.randomUUID()

    /**
     * Always false in this stub, unlike Minecraft, where a removed entity reports true.
     */
    val isRemoved = false

    fun level() = level

    fun blockPosition() = BlockPos(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())

    fun distanceTo(other: Entity) = sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z))
}

open class LivingEntity(level: Level, x: Double, y: Double, z: Double) : Entity(level, x, y, z) {
    val isAlive = true
}
