// Stand-in for NeoForge's paths: the config folder of the working directory.
package net.neoforged.fml.loading

import java.nio.file.Path

enum class FMLPaths {
    CONFIGDIR;

    fun get(): Path = Path.of("config").toAbsolutePath()
}
