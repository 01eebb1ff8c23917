package calbetix

import net.minecraft.locale.Language
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

/**
 * Localized text. The template string comes from the active [Language], and positional
 * placeholders become appended chat components, so the template is split around `%N$s`.
 *
 * Keys missing from the language fall back to their English copy below, and otherwise
 * to the key itself.
 */
object Messages {

    const val CAPTURE_FAILED = "calbetix.capture.failed"
    const val CAPTURE_EXHAUSTED = "calbetix.capture.exhausted"
    const val CAPTURE_BLOCKED = "calbetix.capture.blocked"
    const val BATTLE_ENDED = "calbetix.battle.ended"
    const val BATTLE_REFUSED = "calbetix.battle.refused"
    const val SPAWN_ALERT = "calbetix.spawn.alert"
    const val SPAWN_ALERT_SHINY = "calbetix.spawn.alert.shiny"
    const val SPAWN_ALERT_NO_PLAYER = "calbetix.spawn.alert.noplayer"
    const val SPAWN_ALERT_SHINY_NO_PLAYER = "calbetix.spawn.alert.shiny.noplayer"
    const val SPAWN_ATTEMPTS = "calbetix.spawn.attempts"
    const val SPAWN_ATTEMPTS_NO_LOCKOUT = "calbetix.spawn.attempts.nolockout"

    // English copy, used only when the loaded locale has no entry for the key.
    private val FALLBACKS = mapOf(
        CAPTURE_FAILED to "%1\$s has failed to catch this %2\$s with a %3\$s, they have %4\$s attempts left",
        CAPTURE_EXHAUSTED to "%1\$s has failed to catch this %2\$s with a %3\$s and has no attempts left!",
        CAPTURE_BLOCKED to "You cannot catch this Pokémon as you have exhausted your max attempts",
        BATTLE_ENDED to "%1\$s has lost interest in you and leaves the battle",
        BATTLE_REFUSED to "%1\$s does not wish to waste more time on you",
        SPAWN_ALERT to "A %1\$s has spawned in the %2\$s biome, near %3\$s",
        SPAWN_ALERT_SHINY to "A SHINY %1\$s has spawned in the %2\$s biome, near %3\$s",
        SPAWN_ALERT_NO_PLAYER to "A %1\$s has spawned in the %2\$s biome",
        SPAWN_ALERT_SHINY_NO_PLAYER to "A SHINY %1\$s has spawned in the %2\$s biome",
        SPAWN_ATTEMPTS to "Each player has %1\$s pokeball throw attempts to catch it and will then be prevented from battling it",
        SPAWN_ATTEMPTS_NO_LOCKOUT to "Each player has %1\$s pokeball throw attempts to catch it",
    )

    /** A chat component for [key], splicing [args] into its `%1$s`, `%2$s`, … slots. */
    fun text(key: String, vararg args: Component): MutableComponent =
        format(localized(key), args)

    private fun localized(key: String): String {
        val language = Language.getInstance()
        // Checking has() first means a missing key falls back to the English copy rather than the
        // raw key. The order is locale, then English, then the key itself.
        return if (language.has(key)) language.getOrDefault(key) else FALLBACKS[key] ?: key
    }

    // Positional args only (`%N$s`) — every key this mod defines uses that form.
    private val placeholder = Regex("%(\\d+)\\\$s")

    /**
     * The parts are appended to an empty root, so a style applied to the result reaches every
     * part. For example, "A %1$s has spawned in the %2$s biome" with [species, biome] gives "A ",
     * species, " has spawned in the ", biome, " biome".
     */
    private fun format(template: String, args: Array<out Component>): MutableComponent {
        val out = Component.empty()
        var cursor = 0
        for (m in placeholder.findAll(template)) {
            // This skips empty literals when a placeholder starts the template or directly follows
            // another.
            if (m.range.first > cursor) out.append(Component.literal(template.substring(cursor, m.range.first)))
            // Placeholders count from 1, so %1$s selects args[0]. A number too large for Int
            // becomes -1.
            val index = m.groupValues[1].toIntOrNull()?.minus(1) ?: -1
            // A placeholder with no matching argument stays as its literal text. For example, %4$s
            // with three args shows "%4$s".
            out.append(args.getOrNull(index) ?: Component.literal(m.value))
            // range.last is inclusive, so the text resumes one character after it.
            cursor = m.range.last + 1
        }
        // Any text after the last placeholder is appended here.
        if (cursor < template.length) out.append(Component.literal(template.substring(cursor)))
        return out
    }
}
