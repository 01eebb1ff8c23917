// Stand-in for Minecraft's compound tag. A missing compound is read as a new, unattached one.
package net.minecraft.nbt

class CompoundTag {

    private val tags = HashMap<String, Any>()

    fun getCompound(key: String) = tags[key] as? CompoundTag ?: CompoundTag()

    fun getInt(key: String) = tags[key] as? Int ?: 0

    fun getBoolean(key: String) = tags[key] == true

    fun putInt(key: String, value: Int) = tags.put(key, value)

    fun putBoolean(key: String, value: Boolean) = tags.put(key, value)

    fun put(key: String, value: CompoundTag) = tags.put(key, value)

    fun remove(key: String) = tags.remove(key)
}
