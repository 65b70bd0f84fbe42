package models;

/** State held by a CallbackHandler of a kind without its own state. */
public final class DefaultState {
}
