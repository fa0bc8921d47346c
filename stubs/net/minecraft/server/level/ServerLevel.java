package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: a server's level, which counts the particles it sends. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<ParticleOptions, Integer> particles = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Only tallies the count; Minecraft sends the particles to nearby players and returns how many
     * players got them.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xSpread, double ySpread, double zSpread, double speed) {
        particles.merge(type, count, Integer::sum);
        return count;
    }

    public Map<ParticleOptions, Integer> getParticleCounts() {
        return particles;
    }
}
