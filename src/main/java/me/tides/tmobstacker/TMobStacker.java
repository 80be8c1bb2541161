package me.tides.tmobstacker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tides.tlib.TLib;
import me.tides.tlib.managers.ConfigManager;
import me.tides.tlib.managers.LogManager;
import me.tides.tlib.objects.Config;
import me.tides.tmobstacker.commands.MobStackerCommands;
import me.tides.tmobstacker.listeners.EntityListener;
import me.tides.tmobstacker.tasks.CollisionCheckTask;

import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.time.StopWatch;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class TMobStacker extends JavaPlugin {

    /*
        Variables
     */

    private static TMobStacker instance; // This class
    private boolean forceDisabled = false; // Set when the plugin disabled itself because the library is missing

    /*
        Manager
     */
    private PluginManager pluginManager = Bukkit.getServer().getPluginManager();
    private LogManager logManager;
    private ConfigManager configManager;

    private BukkitTask collisionTask; // stack task

    /*
        Config
     */
    public Config config;
    public Config permissions;
    public Config settings;

    /*
        Settings
     */

    public HashMap<CreatureSpawnEvent.SpawnReason, Boolean> spawnReasons = new HashMap<CreatureSpawnEvent.SpawnReason, Boolean>();
    public ArrayList<EntityType> allowedMobs = new ArrayList<EntityType>();
    public ArrayList<World> allowedWorlds = new ArrayList<World>();

    @Override
    public void onEnable() {
        StopWatch sw = new StopWatch();
        sw.start();
        instance = this;
        logManager = TLib.getInstance().getLogManager();

        if(pluginManager.getPlugin("TLib") == null) {
            sw.stop();
            this.forceDisabled = true;
            logManager.severe("LIBRARY PLUGIN NOT FOUND IF YOU DO NOT HAVE THE PLUGIN INSTALLED PLEASE GO AND DOWNLOAD: https://www.spigotmc.org/resources/tlibrary.50028/");
            pluginManager.disablePlugin(this);
            return;
        }

        logManager.hfr("TMobStacker Initializing");

        registerManagers();
        registerPermissions();
        registerSettings();
        registerConfig();


        addSpawnReasons();
        loadLists();
        registerCommands();
        registerListeners();

        collisionTask = new CollisionCheckTask().runTaskTimer(TMobStacker.getInstance(), 20L, 20L);

        sw.stop();
        logManager.hfr("TMobStacker Initialized [" + sw.getTime() + "ms]");
    }

    @Override
    public void onDisable() {
        StopWatch sw = new StopWatch();
        sw.start();

        if(forceDisabled) {
            sw.stop();
            this.forceDisabled = false;
            instance = null;
            return;
        }

        instance = null;

        if(collisionTask != null) {
            collisionTask.cancel();
            collisionTask = null;
        }

        sw.stop();
        logManager.hfr("TMobStacker Disabled [" + sw.getTime() + "ms]");
    }

    /*
       Register Methods
     */
    private void registerManagers() {
        configManager = new ConfigManager(this);
    }

    private void registerCommands() {
        getCommand("mobstacker").setExecutor(new MobStackerCommands());
        logManager.info("Command(s) registered!");
    }

    private void registerListeners() {
        pluginManager.registerEvents(new EntityListener(), this);
        logManager.info("Listener(s) registered!");
    }

    private void registerPermissions() {
        String[] header = {"TMobStacker", "Permissions"};
        if(!configManager.configExist("permissions.yml")) {
            logManager.warn("Permissions file does not exist creating new file..");
            permissions = configManager.getNewConfig("permissions.yml", header);

            permissions.set("command-permissions", new String[]{""});
            permissions.set("command-permissions.stack", "msr.command-stack");
            permissions.set("command-permissions.remove-stack", "msr.command-removestack");
            permissions.set("command-permissions.removeinradius", "msr.command-rin");
            permissions.set("command-permissions.reload", "msr.reload");

            permissions.saveConfig();
            logManager.info("Permissions Loaded!");
        } else {
            permissions = configManager.getNewConfig("permissions.yml");
            logManager.info("Permissions Loaded!");
        }
    }

    private void registerSettings() {
        String[] header = {"TMobStacker", "Settings"};
        if(!configManager.configExist("settings.yml")) {
            settings = configManager.getNewConfig("settings.yml", header);

            settings.set("debug-mode", true, new String[]{"Enabled By Default", "If you are experiencing problems leave this on."});
            settings.set("version", 1, "DO NOT EDIT");

            settings.saveConfig();
            logManager.info("Settings Loaded!");
        } else {
            settings = configManager.getNewConfig("settings.yml");
            logManager.info("Settings Loaded!");
        }
    }
    public void registerConfig() {
        String[] header = {"MobStacker", "Config"};
        if(!configManager.configExist("config.yml")) {
            logManager.warn("config file does not exist creating new file..");
            config = configManager.getNewConfig("config.yml", header);

            config.set("name-format", "&f%type% &e%amt%x", "the way their custom names should be set.");

            config.set("allowed-worlds", new String[]{"world"}, "All worlds listed here will allow mob stacking.");
            config.set("stacking-distance", 2, "How far mobs have to be to stack");
            config.set("max-stack-size", 12, new String[]{"The max stack size for mobs."});

            config.set("misc", "", new String[]{"Misc stuff for the plugin."});
            config.set("misc.allow-blaze-drop", false);
            config.set("misc.stack-babies", false);

            config.set("multiply-on-drop", "", new String[]{"Multiply the mobs current drops by stack number"});
            config.set("multiply-on-drop", true);

            config.set("save-on-restart", false, new String[]{"should the stacks be saved on restart? (WORK IN PROGRESS)"});

            String[] mobs = {"BAT", "BLAZE", "CAVE_SPIDER", "CHICKEN", "COW", "ENDERMAN", "CREEPER", "ENDERMITE", "GIANT", "IRON_GOLEM", "MUSHROOM_COW", "PIG", "OCELOT", "PIG_ZOMBIE", "SHEEP", "SKELETON", "SNOWMAN", "SPIDER", "SQUID", "VILLAGER", "WITCH", "WITHER", "WOLF", "ZOMBIE"};

            config.set("max-stack-size", 12, new String[]{"set the max stack size for mobs"});
            config.set("allow", mobs, new String[]{"any mobs listed here will be allowed for stacking"});

            config.set("spawn-reasons", "", new String[]{"You will be able to allow or disallow stacking per reason"});
            config.set("spawn-reasons.MOB_SPAWNER", true);
            config.set("spawn-reasons.SPAWNER_EGG", true);
            config.set("spawn-reasons.BREEDING", true);
            config.set("spawn-reasons.BUILD_IRONGOLEM", true);
            config.set("spawn-reasons.BUILD_SNOWMAN", true);
            config.set("spawn-reasons.BUILD_WITHER", false);
            config.set("spawn-reasons.CHUNK_GEN", false);
            config.set("spawn-reasons.CUSTOM", true);
            config.set("spawn-reasons.CURED", false);
            config.set("spawn-reasons.DISPENSE_EGG", true);
            config.set("spawn-reasons.EGG", true);
            config.set("spawn-reasons.INFECTION", false);
            config.set("spawn-reasons.JOCKEY", false);
            config.set("spawn-reasons.LIGHTNING", false);
            config.set("spawn-reasons.MOUNT", false);
            config.set("spawn-reasons.NATURAL", true);
            config.set("spawn-reasons.OCELOT_BABY", false);
            config.set("spawn-reasons.SLIME_SPLIT", false);
            config.set("spawn-reasons.NETHER_PORTAL", false);

            config.saveConfig();
            logManager.info("Config Loaded!");
        } else {
            config = configManager.getNewConfig("config.yml");
            logManager.info("Config Loaded!");
        }

    }

    /*
       Other Methods
     */

    public void addSpawnReasons() {
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("SPAWNER"), config.getBoolean("spawn-reasons.MOB_SPAWNER"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("SPAWNER_EGG"), config.getBoolean("spawn-reasons.SPAWNER_EGG"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("BREEDING"), config.getBoolean("spawn-reasons.BREEDING"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("BUILD_IRONGOLEM"), config.getBoolean("spawn-reasons.BUILD_IRONGOLEM"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("BUILD_SNOWMAN"), config.getBoolean("spawn-reasons.BUILD_SNOWMAN"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("BUILD_WITHER"), config.getBoolean("spawn-reasons.BUILD_WITHER"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("CHUNK_GEN"), config.getBoolean("spawn-reasons.CHUNK_GEN"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("CUSTOM"), config.getBoolean("spawn-reasons.CUSTOM"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("CURED"), config.getBoolean("spawn-reasons.CURED"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("DISPENSE_EGG"), config.getBoolean("spawn-reasons.DISPENSE_EGG"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("EGG"), config.getBoolean("spawn-reasons.EGG"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("INFECTION"), config.getBoolean("spawn-reasons.INFECTION"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("JOCKEY"), config.getBoolean("spawn-reasons.JOCKEY"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("LIGHTNING"), config.getBoolean("spawn-reasons.LIGHTNING"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("MOUNT"), config.getBoolean("spawn-reasons.MOUNT"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("NATURAL"), config.getBoolean("spawn-reasons.NATURAL"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("OCELOT_BABY"), config.getBoolean("spawn-reasons.OCELOT_BABY"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("SLIME_SPLIT"), config.getBoolean("spawn-reasons.SLIME_SPLIT"));
        spawnReasons.put(CreatureSpawnEvent.SpawnReason.valueOf("NETHER_PORTAL"), config.getBoolean("spawn-reasons.NETHER_PORTAL"));

    }

    public void loadLists() {
        List<String> mobs = config.getStringList("allow");
        if(!allowedMobs.isEmpty()) {
            allowedMobs.clear();
        }
        for(String r : mobs) {
            EntityType type;
            try {
                type = EntityType.valueOf(r);
            } catch(IllegalArgumentException e) {
                // unknown entity names are reported below and skipped
                type = null;
            }
            if(type == null) {
                logManager.info("One of the mobs in allowed mob list does not exist. Please check your config and fix the problem.");
                continue;
            }
            allowedMobs.add(type);
        }

        List<String> worlds = config.getStringList("allowed-worlds");
        if(!allowedWorlds.isEmpty()) {
            allowedWorlds.clear();
        }
        for(String w : worlds) {
            World world = Bukkit.getServer().getWorld(w);
            if(world == null) {
                logManager.info("One of the worlds in allowed world list does not exist. Please check your config and fix the problem.");
                continue;
            }
            allowedWorlds.add(world);
        }

        logManager.info("Lists has been loaded..");
    }

    public void sendHelpCommand(Player receiver) {
        TextComponent reload = TLib.getInstance().getChatComponentUtils().fullText("&b&l/msr reload", "&cReloads the config.", "/msr reload");
        TextComponent remove = TLib.getInstance().getChatComponentUtils().fullText("&b&l/msr remove (amount)", "&cRemoves the amount set off a stacked mob.", "/msr remove (amount)");
        TextComponent stack = TLib.getInstance().getChatComponentUtils().fullText("&b&l/msr stack (amount)", "&cStacks the entity you are looking at by set amount.", "/msr stack (amount)");
        TextComponent rin = TLib.getInstance().getChatComponentUtils().fullText("&b&l/msr removeinadius (radius)", "&cRemoved all entities within the specified radius", "/msr removeinradius (radius)");

        TLib.getInstance().getChatComponentUtils().sendListCommands(receiver, "&5&lMob Stacker", new TextComponent[]{reload, remove, stack, rin});
    }

    /*
       Getters
     */

    public PluginManager getPluginManager() { return pluginManager; }

    public LogManager getLogManager() {
        return logManager;
    }

    public static TMobStacker getInstance() {
        return instance;
    }
}
