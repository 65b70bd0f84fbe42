package config;

/** Client settings passed with an API descriptor. */
public final class ClientConfig {
}
