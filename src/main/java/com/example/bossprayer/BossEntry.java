/*
 * Wraps a tracked NPC together with its current target and a tick countdown, and looks up the
 * boss's attack style and attack animation ids from a fixed table keyed by NPC id. A caller goes
 * from NPC id to BossType, then to AttackStyle, and from there to the protection prayer and
 * display colour.
 */
package com.example.bossprayer;

import java.awt.Color;
import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;

@Getter
public class BossEntry {
    private final NPC npc;
    /**
     * resetTicks is fixed at construction, while ticksLeft and target change only through their
     * setters.
     */
    private final int resetTicks;
    private final BossType type;

    @Setter
    private Actor target;
    @Setter
    private int ticksLeft;

    public BossEntry(NPC npc, int resetTicks) {
        this.npc = npc;
        this.resetTicks = resetTicks;
        // An id missing from the table leaves type null, and then getStyle and getAnimations throw
        // NullPointerException. For example, id 2215 gives GENERAL_GRAARDOR.
        this.type = BossType.of(npc.getId());
    }

    public AttackStyle getStyle() {
        return type.getStyle();
    }

    /**
     * Hands back the enum's own array rather than a copy, so a caller that writes to it changes
     * the table for every entry of that type.
     */
    public int[] getAnimations() {
        return type.getAnimations();
    }

    @Getter
    @RequiredArgsConstructor
    public enum AttackStyle {
        MELEE(Prayer.PROTECT_FROM_MELEE, Color.RED),
        RANGE(Prayer.PROTECT_FROM_MISSILES, Color.GREEN),
        MAGIC(Prayer.PROTECT_FROM_MAGIC, Color.CYAN);

        private final Prayer prayer;
        private final Color color;
    }

    @Getter
    public enum BossType {
        GENERAL_GRAARDOR(2215, AttackStyle.MELEE, 7018, 7021),
        SERGEANT_STRONGSTACK(2216, AttackStyle.MELEE, 6154),
        SERGEANT_STEELWILL(2217, AttackStyle.MAGIC, 7071),
        SERGEANT_GRIMSPIKE(2218, AttackStyle.RANGE, 7073),
        KRIL_TSUTSAROTH(3129, AttackStyle.MELEE, 6948, 6950),
        TSTANON_KARLAK(3130, AttackStyle.MELEE, 64),
        ZAKLN_GRITCH(3131, AttackStyle.RANGE, 7077),
        BALFRUG_KREEYATH(3132, AttackStyle.MAGIC, 4630),
        COMMANDER_ZILYANA(2205, AttackStyle.MELEE, 6967, 6970),
        STARLIGHT(2206, AttackStyle.MELEE, 6376),
        GROWLER(2207, AttackStyle.MAGIC, 7037),
        BREE(2208, AttackStyle.RANGE, 7026),
        KREEARRA(3162, AttackStyle.RANGE, 6980, 6981),
        WINGMAN_SKREE(3163, AttackStyle.MAGIC, 6955),
        FLOCKLEADER_GEERIN(3164, AttackStyle.RANGE, 6956),
        FLIGHT_KILISA(3165, AttackStyle.MELEE, 6957);

        private final int id;
        private final AttackStyle style;
        private final int[] animations;

        /**
         * The varargs take one or two animation ids per boss, in the order the test expects them.
         */
        BossType(int id, AttackStyle style, int... animations) {
            this.id = id;
            this.style = style;
            this.animations = animations;
        }

        /**
         * Scans all values in order and returns the first with this id; each id appears once in
         * the table, and an unknown id yields null.
         */
        static BossType of(int id) {
            return Arrays.stream(values()).filter(type -> type.id == id).findFirst().orElse(null);
        }
    }
}
