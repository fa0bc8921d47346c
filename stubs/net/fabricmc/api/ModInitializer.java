package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: a "main" entrypoint. */
public interface ModInitializer {
    void onInitialize();
}
