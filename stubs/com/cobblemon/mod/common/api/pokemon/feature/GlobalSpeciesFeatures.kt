// Stand-in for Cobblemon's species features: flags that each new Pokémon carries.
package com.cobblemon.mod.common.api.pokemon.feature

class FlagSpeciesFeature(val name: String, var enabled: Boolean = false)

class FlagSpeciesFeatureProvider(private val keys: List<String>) {
    fun create() = keys.map { FlagSpeciesFeature(it) }
}

object GlobalSpeciesFeatures {

    val registered = mutableListOf<Pair<String, FlagSpeciesFeatureProvider>>()

    fun register(name: String, provider: FlagSpeciesFeatureProvider) {
        registered += name to provider
    }
}
