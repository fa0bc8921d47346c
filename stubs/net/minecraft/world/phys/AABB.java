package net.minecraft.world.phys;

/** Stand-in for Minecraft's AABB: an axis-aligned box. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static AABB ofSize(Vec3 centre, double dx, double dy, double dz) {
        // Negative sizes leave min above max here; Minecraft's AABB reorders corners.
        return new AABB(centre.x - dx / 2, centre.y - dy / 2, centre.z - dz / 2, centre.x + dx / 2, centre.y + dy / 2, centre.z + dz / 2);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
