// Stand-in for Minecraft 1.20.1's AvoidEntityGoal: runs while an entity of the class within reach passes the predicate.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    protected T f_25016_;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final Predicate<LivingEntity> avoidPredicate;

    /**
     * walkSpeed and sprintSpeed are ignored here.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed,
            Predicate<LivingEntity> avoidPredicate) {
        this.f_25015_ = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.avoidPredicate = avoidPredicate;
    }

    @Override
    public boolean m_8036_() {
        AABB box = f_25015_.m_20191_();
        AABB area = new AABB(box.minX - maxDist, box.minY - 3, box.minZ - maxDist, box.maxX + maxDist, box.maxY + 3, box.maxZ + maxDist);
        f_25016_ = f_25015_.m_9236_().m_6443_(avoidClass, area, e -> e != f_25015_ && avoidPredicate.test(e)).stream()
                .min(Comparator.comparingDouble(e -> f_25015_.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_()))).orElse(null);
        // Finding a match is enough here; the real goal also needs a flee position away from it.
        return f_25016_ != null;
    }
}
