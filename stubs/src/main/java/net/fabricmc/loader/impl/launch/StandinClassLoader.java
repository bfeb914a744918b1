// Stand-in for the mod loader's class loading: a plain replacement, not the loader's code.
// Used as the system class loader (-Djava.system.class.loader=net.fabricmc.loader.impl.launch.StandinClassLoader).
// Classes compiled into this build (class files in a directory on the class path) are defined here
// after the served Mixin library has woven them with the mixins configs named in fabric.mod.json;
// everything else (the JDK, libraries, this package) comes from the parent loader.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StandinClassLoader extends ClassLoader {
    static { ClassLoader.registerAsParallelCapable(); }

    static StandinClassLoader instance;
    private volatile boolean mixinReady;

    public StandinClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !name.startsWith("net.fabricmc.loader.impl.launch.")) {
                URL url = getParent().getResource(name.replace('.', '/') + ".class");
                if (url != null && "file".equals(url.getProtocol())) {
                    byte[] bytes;
                    try (InputStream in = url.openStream()) {
                        bytes = in.readAllBytes();
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    bytes = transformer().transformClassBytes(name, name, bytes);
                    c = defineClass(name, bytes, 0, bytes.length);
                }
            }
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Starts Mixin on first use: its service, every mixins config of every fabric.mod.json, then the DEFAULT phase. */
    private IMixinTransformer transformer() {
        if (!mixinReady) {
            synchronized (this) {
                if (!mixinReady) {
                    MixinBootstrap.init();
                    try {
                        Enumeration<URL> mods = getParent().getResources("fabric.mod.json");
                        while (mods.hasMoreElements())
                            try (InputStreamReader r = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                                JsonObject mod = JsonParser.parseReader(r).getAsJsonObject();
                                if (mod.has("mixins"))
                                    for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
                            }
                        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                        gotoPhase.setAccessible(true);
                        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
                    } catch (Exception e) {
                        throw new IllegalStateException("Mixin could not start", e);
                    }
                    mixinReady = true;
                }
            }
        }
        return StandinMixinService.transformer;
    }
}
