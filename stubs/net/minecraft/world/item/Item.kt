// Stand-in for Minecraft's item.
package net.minecraft.world.item

import net.minecraft.network.chat.Component

class Item(val description: Component)
