// Stand-in for Brigadier's literal builder.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.tree.LiteralCommandNode

class LiteralArgumentBuilder<S>(private val literal: String) {

    private var requirement: (S) -> Boolean = { true }
    private var command: Command<S>? = null
    private var target: LiteralCommandNode<S>? = null
    private val arguments = mutableListOf<LiteralArgumentBuilder<S>>()

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }

    fun then(argument: LiteralArgumentBuilder<S>) = apply { arguments += argument }

    fun executes(command: Command<S>) = apply { this.command = command }

    /**
     * Brigadier throws when a builder with children is redirected; this stub allows it.
     */
    fun redirect(target: LiteralCommandNode<S>) = apply { this.target = target }

    fun build(): LiteralCommandNode<S> = LiteralCommandNode(literal, requirement, command, target)
        .also { node -> arguments.forEach { node.children[it.literal] = it.build() } }
}
