package calbetix

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Shared initialization: loads the config, then registers every handler.
 */
object CalbeTix {

    val LOGGER: Logger = LoggerFactory.getLogger("calbetix")

    fun init() {
        Config.load()
        ChallengeFeature.register()
        CaptureHandler.register()
        BattleHandler.register()
        SpawnAlert.register()
        ChallengeCommands.register()
    }
}
