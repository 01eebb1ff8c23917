// Stand-in for Brigadier's literal node.
package com.mojang.brigadier.tree

import com.mojang.brigadier.Command

class LiteralCommandNode<S>(
    val name: String,
    val requirement: (S) -> Boolean,
    val command: Command<S>?,
    val redirect: LiteralCommandNode<S>?,
) {
    /**
     * A HashMap here, whereas Brigadier keeps a node's children in insertion order.
     */
    val children = HashMap<String, LiteralCommandNode<S>>()
}
