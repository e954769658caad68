package com.oblelio.fusionsdk.listener;

/**
 * Listener type for overseas channels; it has no methods.
 */
public interface FsOverseaListener {
}
