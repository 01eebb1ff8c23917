// Stand-in for Minecraft's namespaced ids and registry keys.
package net.minecraft.resources

class ResourceLocation(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

class ResourceKey(private val location: ResourceLocation) {
    fun location() = location
}
