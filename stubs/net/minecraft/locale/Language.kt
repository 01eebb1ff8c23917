// Stand-in for Minecraft's active language: empty unless a caller puts entries in.
package net.minecraft.locale

class Language {

    val entries = HashMap<String, String>()

    fun has(key: String) = key in entries

    fun getOrDefault(key: String) = entries[key] ?: key

    companion object {
        private val instance = Language()

        fun getInstance() = instance
    }
}
