// Stand-in for Fabric API's PacketSender: a connection packets can be sent on.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {}
