// Stand-in for Minecraft 1.20.1's ParticleStatus: the particle setting's three levels.
package net.minecraft.client;

public enum ParticleStatus {
    ALL(0), DECREASED(1), MINIMAL(2);

    private final int id;

    ParticleStatus(int id) {
        this.id = id;
    }

    public int m_35965_() {
        return id;
    }
}
