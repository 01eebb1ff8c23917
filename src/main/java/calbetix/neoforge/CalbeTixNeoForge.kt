/*
 * Runs the shared CalbeTix initialization when NeoForge loads this mod object.
 */
package calbetix.neoforge

import calbetix.CalbeTix

import net.neoforged.fml.common.Mod

/**
 * NeoForge entry point.
 */
@Mod("calbetix")
object CalbeTixNeoForge {
    init {
        CalbeTix.init()
    }
}
