// Stand-in for Minecraft's chat components: text with appended parts, rendered by `string`.
package net.minecraft.network.chat

import net.minecraft.ChatFormatting
import net.minecraft.locale.Language

interface Component {

    val string: String

    fun copy(): MutableComponent

    companion object {
        fun literal(text: String) = MutableComponent { text }

        fun empty() = literal("")

        fun translatable(key: String) = MutableComponent { Language.getInstance().getOrDefault(key) }
    }
}

/** Styles are taken and not kept: only the text is shown. */
class MutableComponent(private val contents: () -> String) : Component {

    private val siblings = mutableListOf<Component>()

    override val string get() = contents() + siblings.joinToString("") { it.string }

    override fun copy() = MutableComponent(contents).also { it.siblings += siblings }

    fun append(sibling: Component) = apply { siblings += sibling }

    fun withStyle(vararg formats: ChatFormatting) = this
}
