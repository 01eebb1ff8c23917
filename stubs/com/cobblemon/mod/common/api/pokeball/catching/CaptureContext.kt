// Stand-in for Cobblemon's capture roll.
package com.cobblemon.mod.common.api.pokeball.catching

class CaptureContext(val numberOfShakes: Int, val isSuccessfulCapture: Boolean, isCriticalCapture: Boolean)
