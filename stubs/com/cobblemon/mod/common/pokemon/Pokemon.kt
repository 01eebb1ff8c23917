// Stand-in for Cobblemon's Pokémon and species. A new Pokémon gets the features registered by then.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.feature.GlobalSpeciesFeatures
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

class Species(name: String) {
    val resourceIdentifier = ResourceLocation("cobblemon", name.lowercase())
    val translatedName = Component.literal(name.lowercase().replaceFirstChar { it.uppercase() })
}

class Pokemon(val species: Species, val shiny: Boolean) {

    var isWild = true

    val persistentData = CompoundTag()

    val features = GlobalSpeciesFeatures.registered.flatMap { it.second.create() }

    fun getFeature(name: String): Any? = features.firstOrNull { it.name == name }

    /** Aspects only change how a client draws the Pokémon. */
    fun updateAspects() {}
}
