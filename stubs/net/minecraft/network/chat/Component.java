package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's chat Component: a text by translation key. */
public record Component(String key) {
    /** The loaded language file: translation key to text. */
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
