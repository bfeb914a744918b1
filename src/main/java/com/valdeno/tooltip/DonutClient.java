/*
 * Wires up the client side: it starts background helpers, loads the stored key, first-launch flag
 * and menu key code into ModuleManager's static fields, and registers the menu key binding. On
 * joining a server it runs sync and update handling. At the end of each client tick it runs the
 * per-tick modules, shows the welcome screen once, follows rebinding of the menu key, and opens
 * the menu or toggles modules from raw GLFW key state.
 */
package com.valdeno.tooltip;

import com.valdeno.tooltip.gui.DonutScreen;
import com.valdeno.tooltip.gui.WelcomeScreen;
import com.valdeno.tooltip.module.ChestFilterModule;
import com.valdeno.tooltip.module.EndchestViewerModule;
import com.valdeno.tooltip.module.FakeLootModels;
import com.valdeno.tooltip.module.ModuleManager;
import com.valdeno.tooltip.module.SpLocal;
import com.valdeno.tooltip.module.SpawnerAlertModule;
import com.valdeno.tooltip.module.SyncManager;
import com.valdeno.tooltip.module.UpdateManager;
import com.valdeno.tooltip.utils.KeyStorage;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class DonutClient implements ClientModInitializer {

	/**
	 * Static so the tick handler and other classes can reach the registered binding; it stays null
	 * until onInitializeClient runs.
	 */
	public static class_304 GUI_KEY_BINDING;

	@Override
	public void onInitializeClient() {

		FakeLootModels.init();
		SpLocal.start();

		UpdateManager.check();
		// These are loaded before the tick handler is registered, so the first tick already sees
		// the stored values.
		ModuleManager.apiKey = KeyStorage.load();
		ModuleManager.firstLaunch = KeyStorage.isFirstLaunch();
		ModuleManager.gui_key_code = KeyStorage.loadGuiKey();


		class_304.class_11900 cat = new class_304.class_11900(
				class_2960.method_12829("key.categories.valdeno")
		);

		// Default key: U
		GUI_KEY_BINDING = KeyBindingHelper.registerKeyBinding(
				new class_304("key.valdeno.gui", GLFW.GLFW_KEY_U, cat)
		);

		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			SyncManager.autoSync();
			UpdateManager.join();
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			SpawnerAlertModule.tick(client);
			ChestFilterModule.tick();
			EndchestViewerModule.tick(client);

			// The flag is cleared before the screen opens, so the welcome screen is shown once,
			// and only after a player exists and no other screen is open.
			if (ModuleManager.firstLaunch && client.field_1724 != null && client.field_1755 == null) {
				ModuleManager.firstLaunch = false;
				client.method_1507(new WelcomeScreen());
			}

			// Raw polling runs only while no screen is open, so holding the key with the menu
			// showing does not reopen it.
			if (client.field_1755 == null && client.method_22683() != null) {
				long handle = client.method_22683().method_4490();

				class_3675.class_306 boundKey = KeyBindingHelper.getBoundKeyOf(GUI_KEY_BINDING);
				int mcKeyVal = boundKey.method_1444();
				// Picks up a rebind made through the binding and persists it, keeping gui_key_code
				// equal to the binding's code.
				if (mcKeyVal != ModuleManager.gui_key_code) {
					ModuleManager.gui_key_code = mcKeyVal;
					KeyStorage.saveGuiKey(mcKeyVal);
				}

				int guiKey = ModuleManager.gui_key_code;
				// A code of -1 means no raw key, and a mouse button has no key state. In those cases
				// the binding's queued-press check is used instead of GLFW state.
				boolean guiPressed = guiKey != -1
						&& boundKey.method_1442() != class_3675.class_307.field_1672
						? GLFW.glfwGetKey(handle, guiKey) == GLFW.GLFW_PRESS
						: GUI_KEY_BINDING.method_1436();
				if (guiPressed) {
					long now = System.currentTimeMillis();
					// glfwGetKey reports a held key on every tick, so a 300 ms gap is enforced: a
					// press at 1000 ms blocks reopening until after 1300 ms.
					if (now - ModuleManager.lastGuiKeyTime > 300) {
						ModuleManager.lastGuiKeyTime = now;
						client.method_1507(new DonutScreen(null));
					}
				}

				// Module hotkeys use the same 300 ms gap, measured from each module's toggleTime;
				// zoom is skipped here, and a code of -1 means no hotkey.
				for (DonutScreen.ModuleInfo mod : DonutScreen.modules) {
					if (mod.name.equals("zoom")) continue;
					if (mod.keyCode == -1) continue;
					if (GLFW.glfwGetKey(handle, mod.keyCode) == GLFW.GLFW_PRESS) {
						long now = System.currentTimeMillis();
						if (now - mod.toggleTime > 300) {
							DonutScreen.handleModuleKey(mod.keyCode);
						}
					}
				}
			}

			// With no raw key code, each queued press of the binding opens the menu; this check
			// sits outside the no-screen test above.
			if (ModuleManager.gui_key_code == -1) {
				while (GUI_KEY_BINDING.method_1436()) {
					client.method_1507(new DonutScreen(null));
				}
			}
		});
	}
}
