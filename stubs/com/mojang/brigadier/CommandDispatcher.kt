// Stand-in for Brigadier's dispatcher: a tree of literal commands, parsed and run word by word.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.tree.LiteralCommandNode

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {

    private val root = LiteralCommandNode<S>("", { true }, null, null)

    fun register(command: LiteralArgumentBuilder<S>): LiteralCommandNode<S> =
        command.build().also { root.children[it.name] = it }

    /** A node the source may not use is passed over; a redirect goes on at its target's children. */
    fun execute(input: String, source: S): Int {
        var node: LiteralCommandNode<S>? = root
        for (word in input.split(' ')) {
            node = (node?.redirect ?: node)?.children?.get(word)?.takeIf { it.requirement(source) }
        }
        val command = node?.command ?: throw IllegalArgumentException("Unknown or incomplete command")
        return command.run(CommandContext(source))
    }
}
