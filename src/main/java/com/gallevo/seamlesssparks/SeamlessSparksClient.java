/*
 * Client entry point that installs the connected-glass model hooks when the client mod
 * initialises.
 */
package com.gallevo.seamlesssparks;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SeamlessSparksClient implements ClientModInitializer {
    public static final String MOD_ID = "seamless_sparks";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        ConnectedGlassModels.register();
    }
}
