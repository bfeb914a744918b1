// Stand-in for the mod loader's PacketSender: a plain replacement with only what the mod uses; not the loader's code.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
