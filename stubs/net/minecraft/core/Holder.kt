// Stand-in for Minecraft's registry holders and block positions.
package net.minecraft.core

import java.util.Optional
import net.minecraft.resources.ResourceKey

class Holder(private val key: ResourceKey) {
    fun unwrapKey(): Optional<ResourceKey> = Optional.of(key)
}

class BlockPos(x: Int, y: Int, z: Int)
