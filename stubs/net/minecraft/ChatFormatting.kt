// Stand-in for Minecraft's chat formats.
package net.minecraft

enum class ChatFormatting { AQUA, BOLD, GOLD, GRAY, GREEN, RED, YELLOW }
