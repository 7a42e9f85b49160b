package com.belvira.util

import android.graphics.Color

object AvatarColorUtil {
    private val avatarColors = listOf(
        "#818CF8", // Bright Indigo
        "#F472B6", // Vibrant Pink
        "#34D399", // Premium Mint Green
        "#FBBF24", // Rich Amber
        "#60A5FA", // Crystal Sky Blue
        "#A78BFA", // Soft Lavender
        "#F87171", // Vibrant Coral
        "#38BDF8"  // Luminous Teal Blue
    )

    fun getColorForName(name: String): Int {
        // Blank names always get the first color, so empty avatars look the same everywhere.
        if (name.isBlank()) return Color.parseColor(avatarColors[0])
        // Compute stable hash code
        val colorIndex = Math.abs(name.hashCode()) % avatarColors.size
        return Color.parseColor(avatarColors[colorIndex])
    }
}
