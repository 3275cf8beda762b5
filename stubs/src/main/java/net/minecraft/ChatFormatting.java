// Stand-in for Minecraft 1.20.1's ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    BLUE, WHITE, GRAY, ITALIC, RED, AQUA
}
