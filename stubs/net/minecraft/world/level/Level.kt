// Stand-in for Minecraft's level.
package net.minecraft.world.level

open class Level(val isClientSide: Boolean)
