/*
 * Registers six bullet entity types and twelve items through a Registrar, and stores each returned
 * supplier in a static field. Those fields stay null until register runs, so addToCreativeTabs and
 * randomSpell must be called after it. Ranged spell items reach their bullet type through a lambda
 * that reads the field only when called, while the other spell items call one of the private
 * effect methods below with the server level and the caster. A static queue, filled by later and
 * drained by onServerTick, lets the fireball spell launch its projectile on a later tick than the
 * one it spawned on.
 */
package com.altetro.spellsmaster;

import com.altetro.spellsmaster.entity.SpellBullet;
import com.altetro.spellsmaster.item.JustrangedItem;
import com.altetro.spellsmaster.item.RangedSpellItem;
import com.altetro.spellsmaster.item.SpellItem;
import com.altetro.spellsmaster.item.UnrecognizedSpellItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * All registries, creative-tab entries and spell behaviours.
 * shield -> Resistance III, wind -> Jump Boost II + Speed II,
 * light -> instant heal + Regeneration II, fireball -> delayed large fireball,
 * earth -> two coarse-dirt walls at the crosshair.
 */
public class SpellsMaster {
	/**
	 * pay refuses when experienceLevel is at or below this value, so a caster needs level 2 or
	 * higher.
	 */
	public static final int MIN_LEVEL = 1;
	/**
	 * Cooldown length in ticks, which is 8 seconds at 20 ticks per second.
	 */
	public static final int COOLDOWN = 160;
	/**
	 * Experience points rather than levels; pay passes the negated value to giveExperiencePoints.
	 */
	public static final int XP_COST = 15;

	/**
	 * Effect durations in ticks, for example 100 ticks of Regeneration is 5 seconds.
	 */
	public static final int HEAL_TICKS = 10;
	public static final int REGENERATION_TICKS = 100;
	public static final int RESISTANCE_TICKS = 140;
	public static final int WIND_TICKS = 200;

	/**
	 * Length of the sight ray from the eyes that picks where the fireball spawns.
	 */
	public static final double FIREBALL_RANGE = 2.0;
	/**
	 * Ticks between spawning the still fireball and giving it velocity.
	 */
	public static final int FIREBALL_DELAY = 1;
	public static final double FIREBALL_ACCELERATION = 0.1;

	/**
	 * Ray length for the earth spell, and the wall length and the half-height around the target
	 * block.
	 */
	public static final double EARTH_RANGE = 6.0;
	public static final int EARTH_LENGTH = 3;
	public static final int EARTH_HEIGHT = 2;

	/**
	 * Pending tasks keyed by an absolute server tick; later adds to it and onServerTick takes out
	 * and runs the due entries.
	 */
	private static final List<Delayed> DELAYED = new ArrayList<>();

	/**
	 * Null until register assigns them.
	 */
	public static Supplier<EntityType<SpellBullet>> DEATH_BULLET;
	public static Supplier<EntityType<SpellBullet>> POISON_BULLET;
	public static Supplier<EntityType<SpellBullet>> WATER_BULLET;
	public static Supplier<EntityType<SpellBullet>> ICE_BULLET;
	public static Supplier<EntityType<SpellBullet>> LIGHTNING_BULLET;
	public static Supplier<EntityType<SpellBullet>> JUSTRANGED_BULLET;
	public static Supplier<Item> DEATH_SPELL;
	public static Supplier<Item> POISON_SPELL;
	public static Supplier<Item> WATER_SPELL;
	public static Supplier<Item> ICE_SPELL;
	public static Supplier<Item> LIGHTNING_SPELL;
	public static Supplier<Item> LIGHT_SPELL;
	public static Supplier<Item> SHIELD_SPELL;
	public static Supplier<Item> WIND_SPELL;
	public static Supplier<Item> FIREBALL_SPELL;
	public static Supplier<Item> EARTH_SPELL;
	public static Supplier<Item> UNRECOGNIZED_SPELL;

	public static Supplier<Item> JUSTRANGED;

	/**
	 * Every spell item is created with stacksTo(1); JUSTRANGED instead gets durability(100).
	 */
	public static void register(Registrar registrar) {
		DEATH_BULLET = bullet(registrar, "entitybulletdeath_spell", SpellBullet.Kind.DEATH);
		POISON_BULLET = bullet(registrar, "entitybulletpoison_spell", SpellBullet.Kind.POISON);
		WATER_BULLET = bullet(registrar, "entitybulletwater_spell", SpellBullet.Kind.WATER);
		ICE_BULLET = bullet(registrar, "entitybulletice_spell", SpellBullet.Kind.ICE);
		LIGHTNING_BULLET = bullet(registrar, "entitybulletlightning_spell", SpellBullet.Kind.LIGHTNING);
		JUSTRANGED_BULLET = bullet(registrar, "entitybulletjustranged", SpellBullet.Kind.JUSTRANGED);

		DEATH_SPELL = item(registrar, "death_spell", s -> new RangedSpellItem(s.stacksTo(1), () -> DEATH_BULLET.get()));
		POISON_SPELL = item(registrar, "poison_spell", s -> new RangedSpellItem(s.stacksTo(1), () -> POISON_BULLET.get()));
		WATER_SPELL = item(registrar, "water_spell", s -> new RangedSpellItem(s.stacksTo(1), () -> WATER_BULLET.get()));
		ICE_SPELL = item(registrar, "ice_spell", s -> new RangedSpellItem(s.stacksTo(1), () -> ICE_BULLET.get()));
		LIGHTNING_SPELL = item(registrar, "lightning_spell", s -> new RangedSpellItem(s.stacksTo(1), () -> LIGHTNING_BULLET.get()));
		LIGHT_SPELL = item(registrar, "light_spell", s -> new SpellItem(s.stacksTo(1), SpellsMaster::light));
		SHIELD_SPELL = item(registrar, "shield_spell", s -> new SpellItem(s.stacksTo(1), SpellsMaster::shield));
		WIND_SPELL = item(registrar, "wind_spell", s -> new SpellItem(s.stacksTo(1), SpellsMaster::wind));
		FIREBALL_SPELL = item(registrar, "fireball_spell", s -> new SpellItem(s.stacksTo(1), SpellsMaster::fireball));
		EARTH_SPELL = item(registrar, "earth_spell", s -> new SpellItem(s.stacksTo(1), SpellsMaster::earth));
		UNRECOGNIZED_SPELL = item(registrar, "unrecognized_spell", s -> new UnrecognizedSpellItem(s.stacksTo(1)));

		JUSTRANGED = item(registrar, "justranged", s -> new JustrangedItem(s.durability(100)));
	}

	/** Ranged spells go to the combat tab, the others to ingredients. */
	public static void addToCreativeTabs(BiConsumer<ResourceKey<CreativeModeTab>, Supplier<? extends ItemLike>> tabs) {
		for (var item : List.of(DEATH_SPELL, POISON_SPELL, WATER_SPELL, ICE_SPELL, LIGHTNING_SPELL)) {
			tabs.accept(CreativeModeTabs.COMBAT, item);
		}
		for (var item : List.of(LIGHT_SPELL, SHIELD_SPELL, WIND_SPELL, FIREBALL_SPELL, EARTH_SPELL, UNRECOGNIZED_SPELL)) {
			tabs.accept(CreativeModeTabs.INGREDIENTS, item);
		}
	}

	/**
	 * Entries with at <= now are copied into an immutable list and removed before any of them
	 * runs, so a task that calls later adds to DELAYED without touching the list being iterated.
	 * For example, a task queued at tick 500 with a delay of 1 runs on the first call where
	 * getTickCount() is 501 or more.
	 */
	public static void onServerTick(MinecraftServer server) {
		if (DELAYED.isEmpty()) {
			return;
		}
		long now = server.getTickCount();
		List<Delayed> due = DELAYED.stream().filter(delayed -> delayed.at <= now).toList();
		DELAYED.removeAll(due);
		for (Delayed task : due) {
			// A task runs only if the server still returns that exact level instance for its
			// dimension; otherwise it is dropped without running.
			if (server.getLevel(task.level.dimension()) == task.level) {
				task.task.run();
			}
		}
	}

	public static void later(ServerLevel level, int ticks, Runnable task) {
		// The delay is turned into an absolute tick here.
		DELAYED.add(new Delayed(level, level.getServer().getTickCount() + ticks, task));
	}

	/** Starts the cooldown and spends the experience cost; fails at or below the minimum level. */
	public static boolean pay(Player player, ItemStack stack) {
		// Returning false here leaves both the cooldown and the experience unchanged. Level 1
		// fails, and level 2 pays.
		if (player.experienceLevel <= MIN_LEVEL) {
			return false;
		}
		player.getCooldowns().addCooldown(stack, COOLDOWN);
		player.giveExperiencePoints(-XP_COST);
		return true;
	}

	/**
	 * Picks uniformly from the ten spells; UNRECOGNIZED_SPELL is not in the list.
	 */
	public static Item randomSpell(RandomSource random) {
		List<Supplier<Item>> spells = List.of(
			LIGHTNING_SPELL, FIREBALL_SPELL, WIND_SPELL, WATER_SPELL, DEATH_SPELL,
			POISON_SPELL, LIGHT_SPELL, EARTH_SPELL, ICE_SPELL, SHIELD_SPELL
		);
		return spells.get(random.nextInt(spells.size())).get();
	}

	/**
	 * The result can be null, which is why fireball checks it before use.
	 */
	public static <T extends Entity> T create(EntityType<T> type, Level level) {
		return type.create(level, EntitySpawnReason.TRIGGERED);
	}

	public static void moveTo(Entity entity, double x, double y, double z) {
		entity.snapTo(x, y, z);
	}

	/**
	 * betweenClosed includes both corners, so from and to may be given in any order.
	 */
	public static void fill(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
		for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
			// Only air is replaced, so existing blocks are never overwritten. UPDATE_ALL updates
			// neighbours and sends the change to clients.
			if (level.getBlockState(pos).isAir()) {
				level.setBlock(pos, state, Block.UPDATE_ALL);
			}
		}
	}

	/** Teleports the nearest living non-spectator within range to the point. */
	public static void pin(ServerLevel level, Vec3 point, double range) {
		// The box has a side of twice the range around the point, and the filter then keeps only
		// entities within the sphere. With a range of 2 that is a 4x4x4 box and a squared distance
		// of at most 4. Passing null as the excluded entity excludes nothing.
		level.getEntities((Entity) null, AABB.ofSize(point, range * 2, range * 2, range * 2),
			entity -> entity.isAlive() && EntitySelector.NO_SPECTATORS.test(entity)
				&& entity.distanceToSqr(point) <= range * range)
			.stream()
			.min(Comparator.comparingDouble(entity -> entity.distanceToSqr(point)))
			.ifPresent(entity -> entity.teleportTo(point.x, point.y, point.z));
	}

	// --- spell effects (server-side) ---

	private static void light(ServerLevel level, Player player) {
		player.addEffect(new MobEffectInstance(MobEffects.INSTANT_HEALTH, HEAL_TICKS, 0, true, false));
		player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, REGENERATION_TICKS, 1, true, false));
	}

	private static void shield(ServerLevel level, Player player) {
		// Amplifier 2 gives Resistance III.
		player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, RESISTANCE_TICKS, 2, true, false));
	}

	private static void wind(ServerLevel level, Player player) {
		// Amplifier 1 gives level II of both effects.
		player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, WIND_TICKS, 1, true, false));
		player.addEffect(new MobEffectInstance(MobEffects.SPEED, WIND_TICKS, 1, true, false));
	}

	private static void fireball(ServerLevel level, Player player) {
		// The fireball is placed at the integer corner of the block the ray reaches, not at the
		// block's centre.
		BlockPos at = sight(level, player, FIREBALL_RANGE).getBlockPos();
		LargeFireball fireball = create(EntityTypes.FIREBALL, level);
		if (fireball == null) {
			return;
		}
		moveTo(fireball, at.getX(), at.getY(), at.getZ());
		fireball.setDeltaMovement(Vec3.ZERO);
		level.addFreshEntity(fireball);
		// the fireball spawns still and is launched along the player's look after a short delay
		later(level, FIREBALL_DELAY, () -> launch(fireball, player));
	}

	private static void launch(LargeFireball fireball, Player player) {
		// The fireball may have died or exploded during the delay, so nothing is done to it then.
		if (!fireball.isAlive()) {
			return;
		}
		// The look vector has unit length, so the fireball starts at one block per tick along the
		// caster's view. needsSync makes the new motion reach clients, and setOwner attributes the
		// fireball to the caster.
		fireball.setDeltaMovement(player.getLookAngle());
		fireball.accelerationPower = FIREBALL_ACCELERATION;
		fireball.needsSync = true;
		fireball.setOwner(player);
	}

	private static void earth(ServerLevel level, Player player) {
		BlockPos target = sight(level, player, EARTH_RANGE).getBlockPos();
		double x = player.getX();
		// The player's x and z are doubles, so the check below is met only when the player stands
		// on an exact whole coordinate.
		double z = player.getZ();
		// nothing is built when the target lines up with the player on either axis
		if (target.getX() == x || target.getZ() == z) {
			return;
		}
		// Each wall extends from the target toward the player. For example, with the player at x
		// 10.5 and the target at x 7, stepX is +3 and that wall spans x 7 to 10. Both walls run
		// from 2 below to 2 above the target, so they are 5 blocks tall and 4 long, and they meet
		// at the target column in an L shape.
		int stepX = target.getX() < x ? EARTH_LENGTH : -EARTH_LENGTH;
		int stepZ = target.getZ() < z ? EARTH_LENGTH : -EARTH_LENGTH;
		BlockState dirt = Blocks.COARSE_DIRT.defaultBlockState();
		fill(level, target.below(EARTH_HEIGHT), target.offset(0, EARTH_HEIGHT, stepZ), dirt);
		fill(level, target.below(EARTH_HEIGHT), target.offset(stepX, EARTH_HEIGHT, 0), dirt);
	}

	/**
	 * Partial tick 1.0 uses the current position and view. OUTLINE tests block outline shapes, and
	 * Fluid.NONE lets the ray pass through water and lava.
	 */
	private static BlockHitResult sight(Level level, Player player, double range) {
		Vec3 eye = player.getEyePosition(1.0F);
		Vec3 end = eye.add(player.getViewVector(1.0F).scale(range));
		return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
	}

	// --- registry helpers: entity types are built with their own key, items get it via Item.Properties.setId ---

	private static Supplier<EntityType<SpellBullet>> bullet(
			Registrar registrar, String path, SpellBullet.Kind kind) {
		// The Kind is captured in the entity factory, so each registered type only ever creates
		// bullets of its own kind. The tracking range is in chunks, and position updates are sent
		// every 20 ticks.
		return registrar.register(Registries.ENTITY_TYPE, path, key ->
			EntityType.Builder.of(
					(EntityType<SpellBullet> type, Level level) -> new SpellBullet(type, level, kind),
					MobCategory.MISC
				)
				.sized(SpellBullet.SIZE, SpellBullet.SIZE)
				.clientTrackingRange(4)
				.updateInterval(20)
				.build(key)
		);
	}

	private static Supplier<Item> item(
			Registrar registrar, String path, Function<Item.Properties, Item> factory) {
		// The factory receives Properties that already carry the registry key, and then adds its
		// own stack or durability settings.
		return registrar.register(Registries.ITEM, path, key -> factory.apply(properties(key)));
	}

	private static Item.Properties properties(ResourceKey<Item> key) {
		return new Item.Properties().setId(key);
	}

	/**
	 * at is an absolute server tick number, not a delay.
	 */
	private record Delayed(ServerLevel level, long at, Runnable task) {}
}
