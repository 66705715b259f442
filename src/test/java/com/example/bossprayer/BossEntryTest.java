/*
 * Checks that a BossEntry built from an NPC id picks the matching BossType, the protection prayer
 * for its attack style, and its animation ids, covering one melee, one ranged and one magic boss.
 */
package com.example.bossprayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import org.junit.Test;

public class BossEntryTest {
    private static void assertBoss(int id, BossEntry.BossType type, Prayer prayer, int... animations) {
        // The reset tick count of 5 plays no part in the assertions.
        BossEntry entry = new BossEntry(new NPC(id), 5);
        assertEquals(type, entry.getType());
        assertEquals(prayer, entry.getStyle().getPrayer());
        // Compares contents in order, so the expected animation ids must follow the enum's order.
        assertArrayEquals(animations, entry.getAnimations());
    }

    @Test
    public void npcIdGivesTypeStyleAndAnimations() {
        assertBoss(2215, BossEntry.BossType.GENERAL_GRAARDOR, Prayer.PROTECT_FROM_MELEE, 7018, 7021);
        assertBoss(3131, BossEntry.BossType.ZAKLN_GRITCH, Prayer.PROTECT_FROM_MISSILES, 7077);
        assertBoss(2207, BossEntry.BossType.GROWLER, Prayer.PROTECT_FROM_MAGIC, 7037);
    }
}
