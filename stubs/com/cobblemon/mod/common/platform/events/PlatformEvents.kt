// Stand-in for Cobblemon's server lifecycle events.
package com.cobblemon.mod.common.platform.events

import com.cobblemon.mod.common.api.EventObservable
import net.minecraft.server.MinecraftServer

object PlatformEvents {
    val SERVER_STARTING = EventObservable<MinecraftServer>()
}
