package com.altetro.spellsmaster;

import static com.altetro.spellsmaster.SpellsMaster.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.altetro.spellsmaster.entity.SpellBullet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The mod's spells and items, started as Fabric starts it; bullets are fired at the target 5 blocks ahead. */
class SpellsMasterTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, level and two
     * players, with the user at experience level 5. The registries filled by the one-time boot
     * stay shared across tests.
     */
    private final Launcher world = new Launcher(5);
    private final Player player = world.player;
    private final Player target = world.target;

    @SafeVarargs
    private static List<Item> items(Supplier<Item>... items) {
        return Stream.of(items).map(Supplier::get).toList();
    }

    /**
     * Uses the spell from the main hand and returns the user's effects in the map's order. For the
     * effect spells, an empty list means no cast took place.
     */
    private List<MobEffectInstance> cast(Supplier<Item> spell) {
        world.use(spell.get());
        return List.copyOf(player.getActiveEffectsMap().values());
    }

    /** Fires the item's bullet and runs 5 ticks; returns where the bullet began its last tick. */
    private static Vec3 fire(Launcher world, Supplier<Item> item) {
        world.use(item.get());
        world.run(1);
        // The bullet is taken after one tick and must be gone after four more.
        SpellBullet bullet = (SpellBullet) world.level.getAllEntities().get(2);
        world.run(4);
        assertTrue(bullet.isRemoved());
        // xo, yo and zo hold where the bullet stood when the tick that removed it began.
        return new Vec3(bullet.xo, bullet.yo, bullet.zo);
    }

    private static void assertAt(Vec3 expected, Vec3 actual) {
        // Compares by squared distance within 1e-9, so small floating-point errors pass, and
        // prints the actual vector on failure.
        assertEquals(0.0, expected.distanceToSqr(actual), 1e-9, actual::toString);
    }

    @Test
    void mainEntrypointRegistersBulletsAndItemsAndHooksTheServerTick() {
        // Eight single ids, plus an item and a bullet entity for each of the five ranged spells,
        // make 18 ids. No other item or entity type may be registered.
        Set<String> names = new HashSet<>(Set.of("entitybulletjustranged", "justranged", "light_spell", "shield_spell",
                "wind_spell", "fireball_spell", "earth_spell", "unrecognized_spell"));
        for (String spell : List.of("death_spell", "poison_spell", "water_spell", "ice_spell", "lightning_spell")) {
            names.addAll(List.of(spell, "entitybullet" + spell));
        }
        assertEquals(names.stream().map(SpellsMasterMod::id).collect(Collectors.toSet()), Stream.concat(
                BuiltInRegistries.ITEM.keySet().stream(), BuiltInRegistries.ENTITY_TYPE.keySet().stream()).collect(Collectors.toSet()));
        boolean[] ran = {false};
        // The task queued one tick ahead runs after a single server tick, which shows the main
        // entrypoint hooked the delayed tasks into the server tick.
        later(world.level, 1, () -> ran[0] = true);
        world.run(1);
        assertTrue(ran[0]);
    }

    @Test
    void rangedSpellsGoToCombatAndTheOthersToIngredients() {
        // Lists compare in order, so each tab must get exactly these items in this order, and
        // JUSTRANGED is in neither tab.
        assertEquals(items(DEATH_SPELL, POISON_SPELL, WATER_SPELL, ICE_SPELL, LIGHTNING_SPELL), Launcher.tab(CreativeModeTabs.COMBAT));
        assertEquals(items(LIGHT_SPELL, SHIELD_SPELL, WIND_SPELL, FIREBALL_SPELL, EARTH_SPELL, UNRECOGNIZED_SPELL),
                Launcher.tab(CreativeModeTabs.INGREDIENTS));
    }

    @Test
    void clientEntrypointGivesEachBulletTypeARendererWithNoModel() {
        for (var type : List.of(DEATH_BULLET, POISON_BULLET, WATER_BULLET, ICE_BULLET, LIGHTNING_BULLET, JUSTRANGED_BULLET)) {
            assertInstanceOf(NoopRenderer.class, EntityRendererRegistry.get(type.get()).create(new EntityRendererProvider.Context()));
        }
    }

    @Test
    void castingNeedsLevelTwoCostsFifteenPointsAndHoldsTheSpellFor160Ticks() {
        player.experienceLevel = 1;
        // Below level 2 the cast gives nothing and charges nothing.
        assertEquals(List.of(), cast(SHIELD_SPELL));
        assertEquals(1, player.experienceLevel);
        player.experienceLevel = 2; // 16 points in all
        assertEquals(1, cast(SHIELD_SPELL).size());
        // The cast takes 15 of the 16 points, so level 2 drops to level 0 with 1 point left.
        assertEquals(0, player.experienceLevel);
        assertEquals(1, player.experiencePoints);

        // Effects are cleared so the next casts show, while the cooldown from the successful cast
        // keeps running.
        player.getActiveEffectsMap().clear();
        player.experienceLevel = 5;
        // 159 ticks after the cast, the item is still on cooldown, even for the fresh stack that
        // world.use makes. One more tick frees it.
        world.run(159);
        assertEquals(List.of(), cast(SHIELD_SPELL));
        world.run(1);
        assertEquals(1, cast(SHIELD_SPELL).size());
    }

    @Test
    void lightHealsAndGivesRegenerationTwo() {
        // The last two arguments are ambient true and visible false, and amplifier 1 means level
        // two.
        assertEquals(List.of(new MobEffectInstance(INSTANT_HEALTH, 10, 0, true, false),
                new MobEffectInstance(REGENERATION, 100, 1, true, false)), cast(LIGHT_SPELL));
    }

    @Test
    void shieldGivesResistanceThree() {
        // The wind spell in the off hand must not fire as well. Launcher tries the off hand only
        // when the main hand passes, so only resistance appears.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(WIND_SPELL.get()));
        assertEquals(List.of(new MobEffectInstance(RESISTANCE, 140, 2, true, false)), cast(SHIELD_SPELL));
    }

    @Test
    void windGivesJumpBoostTwoAndSpeedTwo() {
        assertEquals(List.of(new MobEffectInstance(JUMP_BOOST, 200, 1, true, false),
                new MobEffectInstance(SPEED, 200, 1, true, false)), cast(WIND_SPELL));
    }

    @Test
    void fireballAppearsStillAndIsLaunchedAlongTheLookOneTickLaterUnlessGone() {
        // The user's fireball is entity 2. The target, also at level 5, casts a second one, entity
        // 3, which is discarded before the launch tick.
        world.use(FIREBALL_SPELL.get());
        target.experienceLevel = 5;
        target.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(FIREBALL_SPELL.get()));
        Launcher.use(target, InteractionHand.MAIN_HAND);
        LargeFireball fireball = (LargeFireball) world.level.getAllEntities().get(2);
        LargeFireball gone = (LargeFireball) world.level.getAllEntities().get(3);
        // Right after the cast, the fireball sits still in block (2, 65, 0). Its owner, motion and
        // acceleration come only with the launch one tick later, and the discarded one never gets
        // an owner.
        assertEquals(new BlockPos(2, 65, 0), BlockPos.containing(fireball.position()));
        assertEquals(0.0, fireball.getDeltaMovement().lengthSqr());
        gone.discard();
        world.run(1);
        assertSame(player, fireball.getOwner());
        assertEquals(0.0, fireball.getDeltaMovement().distanceToSqr(player.getLookAngle()), 1e-9);
        assertEquals(0.1, fireball.accelerationPower);
        assertNull(gone.getOwner());
    }

    @Test
    void earthRaisesTwoCoarseDirtWallsAtTheCrosshairOverAirOnly() {
        // The blue ice at (6, 63, 1) lies inside the first wall and must survive.
        BlockPos taken = new BlockPos(6, 63, 1);
        world.level.setBlock(taken, Blocks.BLUE_ICE.defaultBlockState(), 3);
        world.use(EARTH_SPELL.get());
        Set<BlockPos> walls = new HashSet<>(world.level.getBlocks().keySet());
        // The walls form an L, both from y 63 to 67: at x 6 across z 0 to 3 (20 positions), and at
        // z 0 across x 3 to 5 (15 positions). Each position must be present, the taken one
        // counting as blue ice.
        BlockPos.betweenClosed(new BlockPos(6, 63, 0), new BlockPos(6, 67, 3)).forEach(pos -> assertTrue(walls.remove(pos)));
        BlockPos.betweenClosed(new BlockPos(3, 63, 0), new BlockPos(5, 67, 0)).forEach(pos -> assertTrue(walls.remove(pos)));
        assertEquals(Set.of(), walls);
        assertEquals(Blocks.BLUE_ICE, world.level.getBlockState(taken).block());
        assertEquals(Blocks.COARSE_DIRT, world.level.getBlockState(new BlockPos(3, 67, 0)).block());
    }

    @Test
    void unrecognizedSpellInTheMainHandBecomesOneOfTheTenSpellsAndHasATooltip() {
        List<Component> tooltip = new ArrayList<>();
        // The boot loaded the en_us translations, so getString gives the text for the tooltip's
        // key.
        UNRECOGNIZED_SPELL.get().appendHoverText(ItemStack.EMPTY, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, tooltip::add, TooltipFlag.NORMAL);
        assertEquals("Use it to find out which spell it is", tooltip.get(0).getString());
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(LIGHT_SPELL.get()));
        List<Item> spells = items(DEATH_SPELL, POISON_SPELL, WATER_SPELL, ICE_SPELL, LIGHTNING_SPELL,
                LIGHT_SPELL, SHIELD_SPELL, WIND_SPELL, FIREBALL_SPELL, EARTH_SPELL);
        // Each use gets a fresh unrecognized stack, and each result must be one of the ten spells,
        // never the unrecognized spell or justranged.
        for (int i = 0; i < 50; i++) {
            world.use(UNRECOGNIZED_SPELL.get());
            assertTrue(spells.contains(player.getMainHandItem().getItem()));
        }
        // The level stays at 5, so neither the reveal nor the light spell in the off hand charged
        // anything.
        assertEquals(5, player.experienceLevel);
    }

    @Test
    void delayedTasksRunWhenDueAndAreDroppedWithTheirLevel() {
        boolean[] ran = new boolean[2];
        // With a delay of 2, the task has not run after one tick and has run after the second.
        later(world.level, 2, () -> ran[0] = true);
        world.run(1);
        assertFalse(ran[0]);
        world.run(1);
        assertTrue(ran[0]);
        later(world.level, 1, () -> ran[1] = true);
        // Creating the overworld again makes a new level under the same key, and the task queued
        // for the old one must not run.
        world.server.createLevel(Level.OVERWORLD);
        world.run(1);
        assertFalse(ran[1]);
    }

    @Test
    void nothingIsCastChargedFiredOrRevealedOnTheClient() {
        // A level built with isClientSide true stands for the client and is ticked directly, with
        // no server.
        Level client = new Level(Level.OVERWORLD, true);
        Player user = new Player(client);
        user.experienceLevel = 5;
        client.addFreshEntity(user);
        for (Item item : items(LIGHT_SPELL, DEATH_SPELL, UNRECOGNIZED_SPELL, JUSTRANGED)) {
            user.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            Launcher.use(user, InteractionHand.MAIN_HAND);
            client.tick();
            // Each item stays in hand unrevealed and undamaged, and no effect, bullet or charge
            // follows.
            assertSame(item, user.getMainHandItem().getItem());
            assertEquals(0, user.getMainHandItem().getDamageValue());
        }
        assertEquals(5, user.experienceLevel);
        assertEquals(List.of(), List.copyOf(user.getActiveEffectsMap().values()));
        assertEquals(List.of(user), client.getAllEntities());
    }

    @Test
    void deathPoisonAndWaterBulletsHurtTrailAndGiveTheirEffectsButNoStuckArrow() {
        // The death bullet takes the target from 20 to 19 health, leaves no arrow stuck and sends
        // smoke particles.
        fire(world, DEATH_SPELL);
        assertEquals(19.0F, target.getHealth());
        assertEquals(0, target.getArrowCount());
        assertTrue(world.level.getParticleCounts().get(ParticleTypes.SMOKE) > 0);
        fire(world, POISON_SPELL);
        fire(world, WATER_SPELL);
        assertEquals(List.of(new MobEffectInstance(WITHER, 100, 0, false, false),
                new MobEffectInstance(POISON, 120, 0, false, false),
                new MobEffectInstance(SLOWNESS, 100, 1, true, false)), List.copyOf(target.getActiveEffectsMap().values()));

        // Blue ice at (3, 65, 0) lies between user and target, yet the justranged bullet still
        // hurts, taking the target from 19 to 17.
        world.level.setBlock(new BlockPos(3, 65, 0), Blocks.BLUE_ICE.defaultBlockState(), 3);
        fire(world, JUSTRANGED);
        assertEquals(17.0F, target.getHealth());
    }

    @Test
    void iceBulletStopsAtTheTargetFreezesAroundItsStartAndPinsTheNearestThreeTimes() {
        BlockPos taken = new BlockPos(4, 63, 1);
        // The coarse dirt at (4, 63, 1) must lie inside the frozen box and survive. Otherwise the
        // box's 45 ice blocks plus the dirt would make 46.
        world.level.setBlock(taken, Blocks.COARSE_DIRT.defaultBlockState(), 3);
        Vec3 point = fire(world, ICE_SPELL);
        BlockPos centre = BlockPos.containing(point);
        // The box spans 3 by 5 by 3 around the block holding the bullet's last start, for 45
        // positions.
        BlockPos.betweenClosed(centre.offset(-1, -2, -1), centre.offset(1, 2, 1)).forEach(pos ->
                assertEquals(pos.equals(taken) ? Blocks.COARSE_DIRT : Blocks.BLUE_ICE, world.level.getBlockState(pos).block()));
        assertEquals(45, world.level.getBlocks().size());

        // The spectator, half a block from the point, is nearer than the target once the target is
        // moved 2 blocks away.
        Player spectator = new Player(world.level);
        spectator.setSpectator(true);
        spectator.snapTo(point.x, point.y, point.z + 0.5);
        world.level.addFreshEntity(spectator);
        // Each round moves the target 2 blocks along +x and runs 5 ticks. The first three rounds
        // pull it back to the point, and the fourth leaves it there.
        for (int pin = 0; pin < 4; pin++) {
            target.teleportTo(point.x + 2, point.y, point.z);
            world.run(5);
            assertAt(pin < 3 ? point : point.add(2, 0, 0), target.position());
        }
    }

    @Test
    void lightningBulletSummonsABoltAtTheBlockWhereItHitsATargetOrABlock() {
        Vec3 point = fire(world, LIGHTNING_SPELL);
        // The bullet is removed by now, so entity 2 is the bolt, standing at the bottom centre of
        // the block where the bullet began its last tick.
        assertAt(Vec3.atBottomCenterOf(BlockPos.containing(point)), world.level.getAllEntities().get(2).position());

        // A second world shares the static registries, because boot does not load the mod again.
        Launcher walled = new Launcher(5);
        walled.level.setBlock(new BlockPos(2, 65, 0), Blocks.BLUE_ICE.defaultBlockState(), 3);
        fire(walled, LIGHTNING_SPELL);
        // A bullet stopped by the block at (2, 65, 0) puts the bolt at that block's own bottom
        // centre.
        assertAt(new Vec3(2.5, 65, 0.5), walled.level.getAllEntities().get(2).position());
    }

    @Test
    void justrangedPushesAlongTheFlightWearsByOneAndCostsNothing() {
        fire(world, JUSTRANGED);
        // 5 damage (20 to 15), and a push of 3 along the flight, +x, with 0.1 upward.
        assertEquals(15.0F, target.getHealth());
        assertAt(new Vec3(3.0, 0.1, 0.0), target.getDeltaMovement());
        // The single use took 1 durability from the stack still in hand and no experience.
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertEquals(5, player.experienceLevel);

        target.setDeltaMovement(Vec3.ZERO);
        target.setAttributeValue(Attributes.KNOCKBACK_RESISTANCE, 0.5);
        fire(world, JUSTRANGED);
        // Knockback resistance 0.5 halves the horizontal push, since 3 × (1 − 0.5) = 1.5, while
        // the 0.1 upward part stays the same.
        assertAt(new Vec3(1.5, 0.1, 0.0), target.getDeltaMovement());
    }

    @Test
    void rangedSpellBelowLevelTwoFiresNothingAndChargesNothing() {
        player.experienceLevel = 1;
        world.use(DEATH_SPELL.get());
        world.run(5);
        // After 5 ticks only the user and the target exist, so no bullet was spawned.
        assertEquals(List.of(player, target), world.level.getAllEntities());
        assertEquals(20.0F, target.getHealth());
        assertEquals(1, player.experienceLevel);
        // The failed cast starts no cooldown either.
        assertFalse(player.getCooldowns().isOnCooldown(player.getMainHandItem()));
    }
}
