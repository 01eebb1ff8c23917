// Stand-in for NeoForge's command registration event.
package net.neoforged.neoforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack
import net.neoforged.bus.api.Event

class RegisterCommandsEvent(val dispatcher: CommandDispatcher<CommandSourceStack>) : Event()
