package eldetia.game.IMarket;

/** Stand-in for the game engine's runtime proxy type, which can't be had here: no members. */
public interface IPluginRuntimeProxy {
}
