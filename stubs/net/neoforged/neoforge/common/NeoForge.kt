// Stand-in for NeoForge's game event bus, built with the real bus.
package net.neoforged.neoforge.common

import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus

object NeoForge {
    val EVENT_BUS: IEventBus = BusBuilder.builder().build()
}
