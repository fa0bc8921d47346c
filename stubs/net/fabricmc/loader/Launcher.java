/*
 * Stands in for the loader and the game together. boot reads fabric.mod.json, fills the static
 * translation map from en_us, then calls every main entrypoint and then every client entrypoint,
 * once for the whole run. Fabric, by contrast, skips client entrypoints on a dedicated server. A
 * Launcher then builds a server level holding the user and the target, and use and run drive it
 * like clicks and server ticks.
 */
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Stand-in for Fabric Loader and the game around the mod: reads fabric.mod.json, loads the mod's
 * en_us language file, calls the main and then the client entrypoints, and lets a player use items
 * in a stand-in world. Arguments: [experience level, else 5] item..., e.g. {@code 30 death_spell spells_master:ice_spell}.
 */
public class Launcher {
    private static String modId;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.createLevel(Level.OVERWORLD);
    /** The user stands at (0.5, 64, 0.5) looking along +x at the target, 5 blocks ahead. */
    public final Player player = new Player(level);
    public final Player target = new Player(level);

    public Launcher(int experienceLevel) {
        boot();
        player.snapTo(0.5, 64, 0.5, -90, 0);
        target.snapTo(5.5, 64, 0.5, 90, 0);
        player.experienceLevel = experienceLevel;
        level.addFreshEntity(player);
        level.addFreshEntity(target);
    }

    /** Loads the mod once a run, as registries are static; returns its id. */
    public static synchronized String boot() {
        if (modId == null) {
            JsonObject mod = json("fabric.mod.json");
            modId = mod.get("id").getAsString();
            json("assets/" + modId + "/lang/en_us.json").entrySet()
                    .forEach(entry -> Component.TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(main)).onInitialize();
            }
            for (JsonElement client : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(client)).onInitializeClient();
            }
        }
        return modId;
    }

    private static JsonObject json(String resource) {
        try (InputStream in = Objects.requireNonNull(Launcher.class.getClassLoader().getResourceAsStream(resource), resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only a plain class-name string with a no-argument constructor works here, whereas Fabric
     * also accepts entrypoint objects naming an adapter, and member references.
     */
    private static Object create(JsonElement className) {
        try {
            return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    /** What the tab's listeners put in it when it is built. */
    public static List<ItemLike> tab(ResourceKey<CreativeModeTab> tab) {
        List<ItemLike> items = new ArrayList<>();
        CreativeModeTabEvents.modifyOutputEvent(tab).invoker().modifyOutput(items::add);
        return items;
    }

    /** Uses what the player holds in that hand, as the game does: not an empty hand, nor an item on cooldown. */
    public static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() || player.getCooldowns().isOnCooldown(stack) ? InteractionResult.PASS : stack.getItem().use(player.level(), player, hand);
    }

    /** Puts a new stack of the item in the user's main hand and clicks: the off hand is used only if the main hand passes. */
    public InteractionResult use(Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        InteractionResult main = use(player, InteractionHand.MAIN_HAND);
        return main == InteractionResult.PASS ? use(player, InteractionHand.OFF_HAND) : main;
    }

    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    public static void main(String[] args) {
        String id = boot();
        System.out.println("Loaded " + id + ", items: " + BuiltInRegistries.ITEM.keySet());
        for (Identifier type : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            EntityRendererProvider<?> renderer = EntityRendererRegistry.get(BuiltInRegistries.ENTITY_TYPE.getValue(type));
            System.out.println("entity type " + type + ", renderer "
                    + (renderer == null ? "none" : renderer.create(new EntityRendererProvider.Context()).getClass().getSimpleName()));
        }
        for (ResourceKey<CreativeModeTab> tab : List.of(CreativeModeTabs.COMBAT, CreativeModeTabs.INGREDIENTS)) {
            System.out.println("tab " + tab.location() + ": " + tab(tab));
        }
        boolean levelGiven = args.length > 0 && args[0].matches("-?\\d+");
        Launcher world = new Launcher(levelGiven ? Integer.parseInt(args[0]) : 5);
        for (String name : List.of(args).subList(levelGiven ? 1 : 0, args.length)) {
            Item item = BuiltInRegistries.ITEM.getValue(
                    Identifier.fromNamespaceAndPath(name.contains(":") ? name.split(":")[0] : id, name.replaceFirst(".*:", "")));
            if (item == null) {
                System.out.println("\nno item " + name);
            } else {
                world.show(item);
            }
        }
    }

    /** Uses the item, runs the server 40 ticks and prints the world, blocks and particles since the start included. */
    private void show(Item item) {
        System.out.println("\n== " + item);
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
                line -> System.out.println("tooltip: " + line.getString()), TooltipFlag.NORMAL);
        System.out.println((player.getCooldowns().isOnCooldown(new ItemStack(item)) ? "on cooldown, " : "") + "used: " + use(item));
        run(40);
        System.out.println("user: level " + player.experienceLevel + ", " + player.experiencePoints + " points, effects "
                + player.getActiveEffectsMap().values() + ", cooldowns " + player.getCooldowns()
                + ", hands " + player.getMainHandItem() + " / " + player.getItemInHand(InteractionHand.OFF_HAND));
        for (Entity entity : level.getAllEntities()) {
            System.out.println("entity " + name(entity) + " at " + entity.position() + ", motion " + entity.getDeltaMovement()
                    + (entity instanceof Projectile projectile ? ", owner " + name(projectile.getOwner()) : ""));
        }
        System.out.println("target: health " + target.getHealth() + ", effects " + target.getActiveEffectsMap().values());
        Map<Blocks, List<BlockPos>> blocks = new TreeMap<>();
        level.getBlocks().forEach((pos, state) -> blocks.computeIfAbsent(state.block(), block -> new ArrayList<>()).add(pos));
        blocks.forEach((block, positions) -> System.out.println("blocks: " + positions.size() + " " + block
                + ", x " + range(positions, BlockPos::getX) + ", y " + range(positions, BlockPos::getY) + ", z " + range(positions, BlockPos::getZ)));
        System.out.println("particles sent: " + level.getParticleCounts());
    }

    private static String range(List<BlockPos> positions, ToIntFunction<BlockPos> axis) {
        IntSummaryStatistics values = positions.stream().mapToInt(axis).summaryStatistics();
        return values.getMin() + ".." + values.getMax();
    }

    private String name(Entity entity) {
        return entity == player ? "user" : entity == target ? "target" : entity.getType().toString();
    }
}
